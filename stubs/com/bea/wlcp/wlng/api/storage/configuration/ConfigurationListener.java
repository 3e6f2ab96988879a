// Stand-in for the gateway host's configuration store: told when a value of the store changes.
package com.bea.wlcp.wlng.api.storage.configuration;

public interface ConfigurationListener {

    void configurationChanged(String key);
}
