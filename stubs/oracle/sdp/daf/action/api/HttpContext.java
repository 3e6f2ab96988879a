// Stand-in for the gateway host's action API: one API call as the host hands it to the actions,
// the client's request and response, the request to the service and its reply, and attributes.
package oracle.sdp.daf.action.api;

import java.util.HashMap;
import java.util.Map;

import oracle.sdp.daf.config.ApiConfiguration;

public class HttpContext {

    private final HttpRequest mClientRequest = new HttpRequest();
    private final HttpResponse mClientResponse = new HttpResponse();
    private final CalloutBuilder mSouthboundCallout = new CalloutBuilder();
    private HttpResponse mSouthboundResponse = new HttpResponse();
    private final Map<String, Object> mAttributes = new HashMap<>();
    private final ApiContext mApiContext;
    private final AppContext mAppContext;
    private boolean mRequest = true;

    /**
     * The request to the service starts out aimed at the API's service URI.
     */
    public HttpContext(ApiConfiguration api, String appId, String appKey) {
        mApiContext = new ApiContext(api);
        mAppContext = new AppContext(appId, appKey);
        mSouthboundCallout.withRequestUrl(api.getServiceUri());
    }

    public HttpRequest getClientRequest() {
        return mClientRequest;
    }

    public HttpResponse getClientResponse() {
        return mClientResponse;
    }

    public CalloutBuilder getSouthboundCallout() {
        return mSouthboundCallout;
    }

    public HttpResponse getSouthboundResponse() {
        return mSouthboundResponse;
    }

    public void setSouthboundResponse(HttpResponse response) {
        mSouthboundResponse = response;
    }

    public ExternalCalloutBuilder createCallout() {
        return new ExternalCalloutBuilder(this);
    }

    public Object getAttribute(String name) {
        return mAttributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        mAttributes.put(name, value);
    }

    public boolean isRequest() {
        return mRequest;
    }

    public void setRequest(boolean request) {
        mRequest = request;
    }

    public ApiContext getApiContext() {
        return mApiContext;
    }

    public AppContext getAppContext() {
        return mAppContext;
    }

    public static class ApiContext {
        private final ApiConfiguration mConfig;

        ApiContext(ApiConfiguration config) {
            mConfig = config;
        }

        public ApiConfiguration getApiRuntimeConfiguration() {
            return mConfig;
        }
    }

    public static class AppContext {
        private final String mAppId;
        private final String mAppKey;

        AppContext(String appId, String appKey) {
            mAppId = appId;
            mAppKey = appKey;
        }

        public String getAppId() {
            return mAppId;
        }

        public String getAppKey() {
            return mAppKey;
        }
    }
}
