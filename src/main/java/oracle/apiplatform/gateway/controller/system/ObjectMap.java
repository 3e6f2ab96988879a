package oracle.apiplatform.gateway.controller.system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one named map of the JVM, where registries keep what they share.
 */
public class ObjectMap {

    private static final ObjectMap gInstance = new ObjectMap();

    /**
     * Null names or values throw here, and put replaces any earlier value under the same name.
     */
    private final Map<String, Object> mObjects = new ConcurrentHashMap<>();

    public static ObjectMap getInstance() {
        return gInstance;
    }

    public Object get(String name) {
        return mObjects.get(name);
    }

    public void put(String name, Object value) {
        mObjects.put(name, value);
    }
}
