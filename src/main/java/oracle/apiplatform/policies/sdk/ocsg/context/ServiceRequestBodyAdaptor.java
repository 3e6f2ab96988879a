/*
 * Gives policies the outgoing request body. It is read from the southbound callout when a body
 * object has been set there, and from the incoming client request otherwise. Each accessor makes
 * that check afresh, so a body set later through setBody is picked up by an existing view. The
 * content type follows the same callout-then-client order through the Content-Type header.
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

public class ServiceRequestBodyAdaptor implements Body{
	private static final String CONTENT_TYPE = "Content-Type";

	private HttpContext mContext;

	public ServiceRequestBodyAdaptor(HttpContext context)
	{
		mContext = context;
	}


	@Override
	public InputStream asStream() throws IOException {
		
		// Only a non-null callout body object counts as an override; e.g. after setBody the stream
		// yields that text, and before it the client's body.
		if(mContext.getSouthboundCallout().getBodyAsObject() != null)
		{
			return mContext.getSouthboundCallout().getBodyAsStream();
		}
		else
		{
			return mContext.getClientRequest().getBodyAsType(InputStream.class);
		}
		
	}


	@Override
	public String asString() throws IOException {
		if(mContext.getSouthboundCallout().getBodyAsObject() != null)
		{
			return mContext.getSouthboundCallout().getBodyAsType(String.class);
		}
		else
		{
			return mContext.getClientRequest().getBodyAsType(String.class);
		}
	}

	@Override
	public JSONObject asJSONObject() throws IOException {
		
		if(mContext.getSouthboundCallout().getBodyAsObject() != null)
		{
			return mContext.getSouthboundCallout().getBodyAsType(JSONObject.class);
		}
		else
		{
			return mContext.getClientRequest().getBodyAsType(JSONObject.class);
		}
	}


	@Override
	public JSONArray asJSONArray() throws IOException {
		
		if(mContext.getSouthboundCallout().getBodyAsObject() != null)
		{
			return mContext.getSouthboundCallout().getBodyAsType(JSONArray.class);
		}
		else
		{
			return mContext.getClientRequest().getBodyAsType(JSONArray.class);
		}
	}


	@Override
	public Node asNode() throws IOException {
		
		if(mContext.getSouthboundCallout().getBodyAsObject() != null)
		{
			return mContext.getSouthboundCallout().getBodyAsType(Node.class);
		}
		else
		{
			return mContext.getClientRequest().getBodyAsType(Node.class);
		}
	}


	@Override
	public ContentType getContentType() {
		
		try{
			// The callout header is tried first, then the client header; a value that cannot be
			// parsed gives null rather than an exception.
			String contentType =  mContext.getSouthboundCallout().getHeader(CONTENT_TYPE);
			if(contentType == null)
			{
				contentType = mContext.getClientRequest().getHeader(CONTENT_TYPE);
			}
			
			return new ContentType(contentType);
			
	    } catch (ParseException e) {
	        return null;
	    }
	}

}
