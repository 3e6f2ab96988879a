// Stand-in for the gateway host's configuration store: one plug-in's values by key, kept in memory.
package com.bea.wlcp.wlng.api.storage.configuration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigurationStore {

    private final Map<String, Object> mValues = new ConcurrentHashMap<>();
    private final List<ConfigurationListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Sets a default, only where no value is set.
     */
    public void initialize(String key, Object defaultValue) {
        mValues.putIfAbsent(key, defaultValue);
    }

    /**
     * Sets a value, as the host does when it receives one.
     */
    public void set(String key, Object value) {
        mValues.put(key, value);
        for (ConfigurationListener l : mListeners) {
            l.configurationChanged(key);
        }
    }

    public String getString(String key) throws InvalidTypeException, NotInitializedException {
        Object value = mValues.get(key);
        if (value == null) {
            throw new NotInitializedException("Not initialized: " + key);
        }
        if (!(value instanceof String)) {
            throw new InvalidTypeException("Not a string: " + key);
        }
        return (String) value;
    }

    public void addListener(ConfigurationListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ConfigurationListener listener) {
        mListeners.remove(listener);
    }
}
