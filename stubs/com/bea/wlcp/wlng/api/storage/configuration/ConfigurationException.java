// Stand-in for the gateway host's configuration store: a store that could not be had.
package com.bea.wlcp.wlng.api.storage.configuration;

public class ConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }
}
