/*
 * Exposes the backend response to policies. It reads either a response passed to the constructor
 * or, when none was given, the context's southbound response. Header and status readers go through
 * getResponse, which makes that choice on each call. The body goes through InputStreamBodyImpl for
 * a given response and through ServiceResponseBodyAdaptor otherwise.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.context.Body;
import oracle.apiplatform.policies.sdk.context.InputStreamBodyImpl;
import oracle.apiplatform.policies.sdk.context.ServiceResponse;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.action.api.HttpResponse;

/**
 * The adaptor exposes the service response to policies running in OCSG
 *
 */
public class ServiceResponseAdaptor implements ServiceResponse  {

	private HttpContext mContext;
	
	/**
	 * Null with the one-argument constructor; when set, it takes precedence over the context's
	 * southbound response.
	 */
	private HttpResponse mResponse;
	
	public ServiceResponseAdaptor(HttpContext mContext) {
		super();
		this.mContext = mContext;
	}
	
	
	public ServiceResponseAdaptor(HttpContext mContext, HttpResponse resp) {
		super();
		this.mContext = mContext;
		this.mResponse = resp;
	}


	private HttpResponse getResponse(){
		
		if(mResponse!=null) return mResponse;
		return mContext.getSouthboundResponse();
	}

	
	@Override
	public  Body getBody() throws IOException{
		// A response given to the constructor, such as a callout's reply, gives its own body.
		if (mResponse != null)
			return new InputStreamBodyImpl(mResponse.getBodyAsStream(), mResponse.getHeader("Content-Type"));
		return new ServiceResponseBodyAdaptor(mContext);
	}


	@Override
	public String getHeader(String name) throws IOException {
		return this.getResponse().getHeader(name);
	}


	@Override
	public Map<String, List<String>> getHeaders() throws IOException {
		
		return this.getResponse().getHeaders();
	}


	@Override
	public String getStatusText() {
		// The text is only the numeric code as a string; e.g. status 404 gives "404".
		return String.valueOf(this.getResponse().getStatus());
	}


	@Override
	public int getStatusCode() {
	
		return this.getResponse().getStatus();
	}

}
