// Stand-in for the gateway host's configuration store: a key that was never set.
package com.bea.wlcp.wlng.api.storage.configuration;

public class NotInitializedException extends ConfigurationException {

    private static final long serialVersionUID = 1L;

    public NotInitializedException(String message) {
        super(message);
    }

    public NotInitializedException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
