/*
 * Reads the client request body on demand and converts it to the type each method asks for through
 * the request's getBodyAsType. No converted value is kept in this class.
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

public class ApiRequestBodyAdaptor implements Body {

    private static final String CONTENT_TYPE = "Content-Type";
    private HttpContext mContext ;

    public ApiRequestBodyAdaptor(HttpContext context) {
        mContext = context;
    }

    @Override
    public InputStream asStream() throws IOException {
        return   mContext.getClientRequest().getBodyAsType(InputStream.class);
    }

    @Override
    public String asString() throws IOException {
        return mContext.getClientRequest().getBodyAsType(String.class);
    }

    @Override
    public org.json.JSONObject asJSONObject() throws IOException {
     return mContext.getClientRequest().getBodyAsType(JSONObject.class);
    }

    @Override
    public JSONArray asJSONArray() throws IOException {
      return mContext.getClientRequest().getBodyAsType(JSONArray.class);
    }

    @Override
    public Node asNode() throws IOException {
         return mContext.getClientRequest().getBodyAsType(Node.class);
    }

    @Override
    public ContentType getContentType() {
        try {
            // Parses the header into a media type and its parameters, for example text/plain;
            // charset=UTF-8.
            return new ContentType( mContext.getClientRequest().getHeader(CONTENT_TYPE) );
        } catch (ParseException e) {
        }
        // Reached only when the header cannot be parsed, so callers must handle null.
        return null;
    }
}
