// Stand-in for the gateway host's storage API: a store operation that failed.
package com.bea.wlcp.wlng.api.storage;

public class StorageException extends Exception {

    private static final long serialVersionUID = 1L;

    public StorageException(String message) {
        super(message);
    }
}
