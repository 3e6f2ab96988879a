// Stand-in for the gateway host's action API: called once the reply to a callout has arrived.
package oracle.sdp.daf.action.api;

public interface CalloutCallbackHandler {

    void process(HttpContext context) throws ActionProcessingError;
}
