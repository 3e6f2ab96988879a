// Stand-in for the host's credential store: a credential store operation that was refused.
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredStoreException extends JpsException {

    private static final long serialVersionUID = 1L;

    public CredStoreException(String message) {
        super(message);
    }
}
