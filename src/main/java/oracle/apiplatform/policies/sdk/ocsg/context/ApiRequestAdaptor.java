/*
 * Presents the client's incoming HTTP request to policies through the ApiRequest interface,
 * reading each value from the wrapped HttpContext's client request when asked instead of copying
 * it up front. Only the query parameters are reshaped on the way out.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.context.ApiRequest;
import oracle.apiplatform.policies.sdk.context.Body;
import oracle.sdp.daf.action.api.HttpContext;

public class ApiRequestAdaptor implements ApiRequest {
    private HttpContext mContext;
    public ApiRequestAdaptor(HttpContext context) {
        mContext = context;
    }

    @Override
    public Body getBody() throws IOException {

        // A new body adaptor on each call; it reads the same client request, so nothing is cached
        // in this class.
        return new ApiRequestBodyAdaptor(mContext);


    }

    @Override
    public String getHeader(String name) throws IOException {
        return mContext.getClientRequest().getHeader(name);
    }

    @Override
    public Map<String, List<String>> getHeaders() throws IOException {
        return mContext.getClientRequest().getHeaders();
    }

    @Override
    public Map<String, List<String>> getQueryParams() {
        if(mContext.getClientRequest().getQueryParameters() == null) {
            // A null parameter map stays null rather than becoming empty.
            return null;
        } else {

            // A fresh map on each call, so a caller changing it does not touch the request's own
            // map.
            Map<String, List<String>> params = new HashMap<>();
            for (Map.Entry<String, String> entry : mContext.getClientRequest().getQueryParameters().entrySet()) {
                // The source map holds one string per name, so each list has exactly one element;
                // for example a=1 becomes {a=[1]}.
                List<String> values = new ArrayList<>(1);
                values.add(entry.getValue());
                params.put(entry.getKey(), values);
            }
            return params;
        }
    }

    @Override
    public String getQueryString() {
        return mContext.getClientRequest().getQueryString();
    }

    @Override
    public String getMethod() {
        return mContext.getClientRequest().getMethod();
    }

    @Override
    public String getPathInfo() {
        return mContext.getClientRequest().getPathInfo();
    }

    @Override
    public String getRequestURI() {
        return mContext.getClientRequest().getRequestURI();
    }

    @Override
    public String getRemoteHost() {
        return mContext.getClientRequest().getRemoteHost();
    }
}
