// Stand-in for the gateway host's action API: a response, to the client or from a service.
package oracle.sdp.daf.action.api;

public class HttpResponse extends HttpMessage<HttpResponse> {

    private int mStatus = 200;

    public int getStatus() {
        return mStatus;
    }

    public HttpResponse withStatus(int status) {
        mStatus = status;
        return this;
    }
}
