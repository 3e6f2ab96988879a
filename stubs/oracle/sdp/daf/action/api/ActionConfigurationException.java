// Stand-in for the gateway host's action API: an action refused its configuration.
package oracle.sdp.daf.action.api;

public class ActionConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ActionConfigurationException(String message) {
        super(message);
    }
}
