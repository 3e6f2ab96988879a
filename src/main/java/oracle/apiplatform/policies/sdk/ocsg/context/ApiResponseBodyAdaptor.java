/*
 * Reads the response body for policies, taking it from the client response once a body object has
 * been set there and from the southbound response otherwise. Each method checks again on every
 * call, so a body set later, for example through ApiResponseAdaptor.setBody, changes what later
 * reads return. Conversion to the asked type is left to getBodyAsType.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;

import oracle.apiplatform.policies.sdk.context.Body;
import oracle.sdp.daf.action.api.HttpContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class ApiResponseBodyAdaptor implements Body {

    private static final String CONTENT_TYPE = "Content-Type";
    private HttpContext mContext ;

    public ApiResponseBodyAdaptor(HttpContext context) {
        mContext = context;
    }

    @Override
    public InputStream asStream() throws IOException {
        // A non-null body object marks the client response as holding the current body; null means
        // none was set there, so the southbound body is used.
        if(  mContext.getClientResponse().getBodyAsObject() != null) {
            // This branch uses getBodyAsStream, while the southbound branch goes through
            // getBodyAsType.
            return mContext.getClientResponse().getBodyAsStream();
        } else {

            return mContext.getSouthboundResponse().getBodyAsType(InputStream.class);
        }
    }

    @Override
    public String asString() throws IOException {
        if(  mContext.getClientResponse().getBodyAsObject()   != null) {
            return mContext.getClientResponse().getBodyAsType(String.class);
        } else {
            return mContext.getSouthboundResponse().getBodyAsType(String.class);
        }
    }

    @Override
    public JSONObject asJSONObject() throws IOException {

        if(  mContext.getClientResponse().getBodyAsObject()   != null) {
            return mContext.getClientResponse().getBodyAsType(JSONObject.class);
        } else {
            return mContext.getSouthboundResponse().getBodyAsType(JSONObject.class);
        }
    }

    @Override
    public JSONArray asJSONArray() throws IOException {
        if(  mContext.getClientResponse().getBodyAsObject()  != null) {
            return mContext.getClientResponse().getBodyAsType(JSONArray.class);
        } else {
            return mContext.getSouthboundResponse().getBodyAsType(JSONArray.class);
        }
    }

    @Override
    public Node asNode() throws IOException {
        if(  mContext.getClientResponse().getBodyAsObject() != null) {
            return mContext.getClientResponse().getBodyAsType(Node.class);
        } else {
            return mContext.getSouthboundResponse().getBodyAsType(Node.class);
        }
    }

    @Override
    public ContentType getContentType() {
        try {
            // The client response header wins; the southbound header is read only when the client
            // one is absent.
            String contentType = mContext.getClientResponse().getHeader(CONTENT_TYPE);
            if( contentType == null ) {
                contentType = mContext.getSouthboundResponse().getHeader(CONTENT_TYPE);
            }
            return new ContentType( contentType);
        } catch (ParseException e) {
        }
        // Reached only when parsing fails, which yields null instead of an exception.
        return null;
    }
}
