// Stand-in for the gateway host's action API: the client's request as the host received it.
package oracle.sdp.daf.action.api;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest extends HttpMessage<HttpRequest> {

    private String mMethod;
    private String mRequestURI;
    private String mPathInfo;
    private String mQueryString;
    private Map<String, String> mQueryParameters = new LinkedHashMap<>();
    private String mRemoteHost;

    public String getMethod() {
        return mMethod;
    }

    public HttpRequest withMethod(String method) {
        mMethod = method;
        return this;
    }

    public String getRequestURI() {
        return mRequestURI;
    }

    public HttpRequest withRequestURI(String uri) {
        mRequestURI = uri;
        return this;
    }

    public String getPathInfo() {
        return mPathInfo;
    }

    public HttpRequest withPathInfo(String pathInfo) {
        mPathInfo = pathInfo;
        return this;
    }

    public String getQueryString() {
        return mQueryString;
    }

    /**
     * Sets the query string and the parameters parsed from it, one value per name (the last one).
     */
    public HttpRequest withQueryString(String query) {
        mQueryString = query;
        mQueryParameters = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                mQueryParameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return this;
    }

    public Map<String, String> getQueryParameters() {
        return new LinkedHashMap<>(mQueryParameters);
    }

    public String getRemoteHost() {
        return mRemoteHost;
    }

    public HttpRequest withRemoteHost(String host) {
        mRemoteHost = host;
        return this;
    }
}
