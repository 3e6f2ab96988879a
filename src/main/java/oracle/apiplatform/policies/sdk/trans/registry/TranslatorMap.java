/*
 * Keeps a string-keyed map of Object arrays in the process-wide ObjectMap under one name, so
 * instances created with the same name share entries. put, get and keySet first refetch the stored
 * map, and put and clean store it back.
 */
package oracle.apiplatform.policies.sdk.trans.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.apiplatform.gateway.controller.system.ObjectMap;

/**
 * A named map of registered entries, kept in the system wide object map.
 *
 */
public class TranslatorMap {
    static final Logger _logger = Logger.getLogger(TranslatorMap.class.getName());

    private String name;

    private ObjectMap objMap;

    private Map<String, Object[]> register;

    public TranslatorMap(String name) {
        this.name = name;
        this.objMap = ObjectMap.getInstance();
        refetch();
    }

    @SuppressWarnings("unchecked")
    private void refetch() {
        Object value = objMap.get(name);
        // No map is stored under this name yet, so an empty one is created and stored at once.
        if (null == value) {
            _logger.finer("Initializing map for " + name);
            register = new HashMap<String, Object[]>(16);
            objMap.put(name, register);
        } else {
            register = (HashMap<String, Object[]>) objMap.get(name);
        }
    }

    private void commit() {
        objMap.put(name, register);
    }

    public void put(String key, Object[] obj) {
        refetch();
        _logger.finer("Putting entry in map for " + name + " for key " + key);
        register.put(key, obj);
        commit();
    }

    public Object[] get(String key) {
        refetch();
        _logger.finer("Getting entry in map for " + name + " for key " + key);
        return register.get(key);
    }

    public void clean() {
        _logger.finer("Cleaning map for " + name);
        // This swaps in a new map instead of clearing the old one, so any earlier keySet view
        // still shows the old entries.
        register = new HashMap<String, Object[]>(16);
        commit();
    }

    public Set<String> keySet() {
        refetch();
        return register.keySet();
    }
}
