// Stand-in for the gateway host's configuration store: a value read as a type it does not have.
package com.bea.wlcp.wlng.api.storage.configuration;

public class InvalidTypeException extends ConfigurationException {

    private static final long serialVersionUID = 1L;

    public InvalidTypeException(String message) {
        super(message);
    }
}
