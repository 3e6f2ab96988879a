// Stand-in for the host's credential store services: a failure of those services.
package oracle.security.jps;

public class JpsException extends Exception {

    private static final long serialVersionUID = 1L;

    public JpsException(String message) {
        super(message);
    }
}
