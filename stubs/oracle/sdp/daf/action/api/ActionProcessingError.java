// Stand-in for the gateway host's action API: a request that an action failed, with the HTTP
// status the host answers the client with.
package oracle.sdp.daf.action.api;

public class ActionProcessingError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int mHttpCode;

    public ActionProcessingError(int httpCode, String message) {
        super(message);
        mHttpCode = httpCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
