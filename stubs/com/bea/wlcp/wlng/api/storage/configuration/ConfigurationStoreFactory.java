// Stand-in for the gateway host's configuration store factory: one store per plug-in id, store
// name and version.
package com.bea.wlcp.wlng.api.storage.configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationStoreFactory {

    private static final ConfigurationStoreFactory INSTANCE = new ConfigurationStoreFactory();

    private final Map<String, ConfigurationStore> mStores = new ConcurrentHashMap<>();

    public static ConfigurationStoreFactory getInstance() {
        return INSTANCE;
    }

    public ConfigurationStore getStore(String pluginId, String storeName, int version)
            throws ConfigurationException {
        if (pluginId == null || storeName == null) {
            throw new ConfigurationException("A store needs a plug-in id and a name");
        }
        return mStores.computeIfAbsent(pluginId + '/' + storeName + '/' + version,
                k -> new ConfigurationStore());
    }
}
