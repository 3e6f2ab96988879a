// Stand-in for the gateway host's action API: the request the host sends on to a service, as the
// actions build it.
package oracle.sdp.daf.action.api;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalloutBuilder extends HttpMessage<CalloutBuilder> {

    private String mRequestUrl;
    private String mRequestMethod;
    private String mPathInfo;
    private final Map<String, String> mQueryParameters = new LinkedHashMap<>();

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public CalloutBuilder withRequestUrl(String url) {
        mRequestUrl = url;
        return this;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public CalloutBuilder withRequestMethod(String method) {
        mRequestMethod = method;
        return this;
    }

    public String getPathInfo() {
        return mPathInfo;
    }

    public CalloutBuilder withPathInfo(String pathInfo) {
        mPathInfo = pathInfo;
        return this;
    }

    public Map<String, String> getQueryParameters() {
        return mQueryParameters;
    }

    public CalloutBuilder withQueryParameter(String name, String value) {
        mQueryParameters.put(name, value);
        return this;
    }

    public CalloutBuilder withoutQueryParameter(String name) {
        mQueryParameters.remove(name);
        return this;
    }

    /**
     * The URL the request goes to: the request URL, then the path info, then the query parameters.
     */
    public String getTargetUrl() {
        StringBuilder url = new StringBuilder(mRequestUrl);
        if (mPathInfo != null) {
            url.append(mPathInfo);
        }
        char sep = mRequestUrl.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> e : mQueryParameters.entrySet()) {
            url.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return url.toString();
    }
}
