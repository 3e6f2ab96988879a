/*
 * Reads the southbound response body from the context in whatever form a policy asks for,
 * delegating each conversion to getBodyAsType on every call. Unlike the request body view, it has
 * no fallback to the client request.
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

public class ServiceResponseBodyAdaptor implements Body {
	
	private HttpContext mContext;
	
	public ServiceResponseBodyAdaptor(HttpContext context)
	{
		mContext = context;
	}
	
	@Override
	public InputStream asStream() throws IOException {
		
		return mContext.getSouthboundResponse().getBodyAsType(InputStream.class);
	}


	@Override
	public String asString() throws IOException {
		
		return mContext.getSouthboundResponse().getBodyAsType(String.class);
	}


	@Override
	public JSONObject asJSONObject() throws IOException {
		
		return mContext.getSouthboundResponse().getBodyAsType(JSONObject.class);
	}


	@Override
	public JSONArray asJSONArray() throws IOException {
		
		return mContext.getSouthboundResponse().getBodyAsType(JSONArray.class);
	}


	@Override
	public Node asNode() throws IOException {
		
		return mContext.getSouthboundResponse().getBodyAsType(Node.class);
	}


	@Override
	public ContentType getContentType() {
	    try {
			// A Content-Type header that cannot be parsed yields null rather than an exception.
			return new ContentType(mContext.getSouthboundResponse().getHeader("Content-Type"));
	    } catch (ParseException e) {
	        return null;
	    }
	}
}
