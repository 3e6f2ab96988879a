/*
 * Lets policies read and change the response sent back to the client, writing through to the
 * HttpContext's client response. Setters return this so calls can be chained. Header reads combine
 * the client response with the southbound response, and getOrDefaultBody falls back to the
 * southbound body, whereas getBody sees only what was set on the client response.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.context.ApiResponse;
import oracle.apiplatform.policies.sdk.context.Body;
import oracle.apiplatform.policies.sdk.context.InputStreamBodyImpl;
import oracle.apiplatform.policies.sdk.context.OutgoingMessage;
import oracle.sdp.daf.action.api.HttpContext;

public class ApiResponseAdaptor implements ApiResponse {

    private HttpContext mContext;

    public ApiResponseAdaptor(HttpContext mContext) {
      this.mContext = mContext;
    }

    @Override
    public OutgoingMessage setBody(Body body) throws IOException {

       // Stores the body's text form, so a stream or JSON body is read into one string before it
       // is stored.
       mContext.getClientResponse().withBodyAsObject(body.asString());
        return this;
    }

    @Override
    public Body getOrDefaultBody() throws IOException {
        return new ApiResponseBodyAdaptor(mContext);
    }

    @Override
    public OutgoingMessage setHeader(String name, String value) {
        mContext.getClientResponse().withHeader(name, value);
        return this;
    }

    @Override
    public OutgoingMessage setHeaders(Map<String, List<String>> headers) {
        for( Map.Entry<String, List<String>> entry : headers.entrySet() ) {
            // Counts only up to one, to tell the first value of each header from the rest. For
            // {X=[a,b,c]} this calls withHeader(X,a), then addHeader for b and c; a key with an
            // empty list is left untouched.
            int i = 0;
            for( String value : entry.getValue() ) {
                if (i == 0) {
                    mContext.getClientResponse().withHeader(entry.getKey(), value);
                    i++;
                } else {
                    mContext.getClientResponse().addHeader(entry.getKey(), value);
                }
            }
        }
        return this;

    }

    @Override
    public Map<String, List<String>> getOrDefaultHeaders() {
        return  mContext.getClientResponse().getCombinedHeaders(mContext.getSouthboundResponse()).get();

    }

    @Override
    public OutgoingMessage withoutHeader(String name) {
        mContext.getClientResponse().withoutHeader(name);
        return this;
    }

    @Override
    public Body getBody() throws IOException {

        String payload = mContext.getClientResponse().getBodyAsType(String.class);
        // A missing body becomes an empty string, so the returned Body is never built on null.
        if( payload == null) payload = "";
        InputStream inputStream = new ByteArrayInputStream(payload.getBytes(StandardCharsets.UTF_8));
        // The text is encoded as UTF-8 and labelled application/text whatever the real content
        // type is.
        return new InputStreamBodyImpl(inputStream, "application/text");

    }

    @Override
    public String getHeader(String name) throws IOException {
        return mContext.getClientResponse().getHeader(name);
    }

    @Override
    public Map<String, List<String>> getHeaders() throws IOException {
        return mContext.getClientResponse().getCombinedHeaders(mContext.getSouthboundResponse()).get();
    }

    @Override
    public ApiResponse setStatusCode(int code) {
        mContext.getClientResponse().withStatus(code);
        return this;
    }

    @Override
    public String getStatusText() {
        // Gives the numeric code as text, for example 404 becomes "404", not a reason phrase.
        return String.valueOf(mContext.getClientResponse().getStatus());
    }

    /**
     * Sets the status from its numeric text, for example "404", as getStatusText gives it.
     */
    @Override
    public ApiResponse setStatusText(String text) {
        // Text that is not a whole number throws NumberFormatException.
        mContext.getClientResponse().withStatus(Integer.parseInt(text));
        return this;
    }

    @Override
    public int getStatusCode() {
        return mContext.getClientResponse().getStatus();
    }
}
