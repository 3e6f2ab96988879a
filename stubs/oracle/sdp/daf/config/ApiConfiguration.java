// Stand-in for the gateway host's API configuration: the deployed API's id and the URI of the
// service behind it.
package oracle.sdp.daf.config;

public class ApiConfiguration {

    private final String mApiId;
    private final String mServiceUri;

    public ApiConfiguration(String apiId, String serviceUri) {
        mApiId = apiId;
        mServiceUri = serviceUri;
    }

    public String getApiId() {
        return mApiId;
    }

    public String getServiceUri() {
        return mServiceUri;
    }
}
