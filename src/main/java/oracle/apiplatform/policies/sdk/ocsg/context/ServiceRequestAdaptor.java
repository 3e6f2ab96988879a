/*
 * Lets policies read and change the outgoing backend request by forwarding each call to the
 * southbound callout builder held in the shared HttpContext. Setters write straight to that
 * builder and return this, so calls can be chained. The getOrDefault readers fall back to the
 * incoming client request where the callout has nothing set. Bodies are handed out as
 * ServiceRequestBodyAdaptor views over the same context. The service account, service ID and proxy
 * flag are kept as context attributes rather than on the callout.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.context.Body;
import oracle.apiplatform.policies.sdk.context.OutgoingMessage;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeConstants;
import oracle.sdp.daf.action.api.CalloutBuilder;
import oracle.sdp.daf.action.api.HttpContext;

/**
 * An adaptor that exposes the outgoing service request through the OCSG southbound callout
 *
 */
public class ServiceRequestAdaptor implements ServiceRequest, PolicyRuntimeConstants {

	/**
	 * Shared request context; every read and write goes through it, so changes made here are seen
	 * by body views built from the same context.
	 */
	protected HttpContext mContext;

	public ServiceRequestAdaptor(HttpContext context){
		mContext = context;
	}

	/**
	 * Looks the callout up from the context on each call instead of caching it.
	 */
	protected CalloutBuilder getCallloutBuilder(){
		return mContext.getSouthboundCallout();
	}


	@Override
	public OutgoingMessage setBody(Body body) throws IOException {

		// The body is turned into text first and stored on the callout as a string object; an
		// IOException from asString passes to the caller and nothing is stored.
		this.getCallloutBuilder().withBodyAsObject(body.asString());
		return this;
	}


	@Override
	public OutgoingMessage setHeader(String name, String value) {
		// A null name is ignored without error, but this is still returned so chained calls keep
		// working.
		if (name != null) {

			this.getCallloutBuilder().withHeader(name, value);
		}
		return this;
	}


	@Override
	public OutgoingMessage setHeaders(Map<String, List<String>> headers) {

		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			String key = entry.getKey();
			// Example: Accept mapped to [a, b, c] gives withHeader(Accept, a), then addHeader for
			// b and for c; an empty list leaves that header untouched.
			int i = 0;

			// the first value replaces the header, the rest are appended
			for (String value : entry.getValue())
				if (i == 0) {
					this.getCallloutBuilder().withHeader(key, value);

					i++;
				} else {
					this.getCallloutBuilder().addHeader(key, value);
				}
		}

		return this;
	}


	@Override
	public Body getBody() throws IOException {

		// Returns a view over the context, not a copy; the view itself falls back to the client
		// body when the callout has none, so getBody and getOrDefaultBody behave alike.
		return new ServiceRequestBodyAdaptor(mContext);
	}


	@Override
	public String getHeader(String name) throws IOException {

		return this.getCallloutBuilder().getHeader(name);
	}


	@Override
	public Map<String, List<String>> getHeaders() throws IOException {

		/** unsupported by OCSG */
		throw new RuntimeException("Not implemented");
	}


	@Override
	public String getMethod() {
		return this.getCallloutBuilder().getRequestMethod();
	}


	@Override
	public ServiceRequest setMethod(String method) {

		this.getCallloutBuilder().withRequestMethod(method);
		return this;
	}


	@Override
	public String getOrDefaultMethod() {

		String reqMethod = this.getCallloutBuilder().getRequestMethod();
		// With no method set on the callout, the client request's method is used; e.g. a client
		// GET with no override gives GET.
		if (reqMethod == null) {
			reqMethod = mContext.getClientRequest().getMethod();
		}

		return reqMethod;
	}


	@Override
	public Map<String, List<String>> getQueryParams() {
		Map<String, List<String>> params = new HashMap<String, List<String>>();

		// The callout keeps one value per name, so each entry becomes a one-element list; e.g.
		// page=2 gives page -> [2].
		for (Map.Entry<String, String> entry : this.getCallloutBuilder().getQueryParameters().entrySet()) {
			List<String> values = new ArrayList<String>(1);
			values.add(entry.getValue());
			params.put(entry.getKey(), values);
		}

		return params;
	}


	@Override
	public ServiceRequest setQueryParams(Map<String, List<String>> map) {

		for (Map.Entry<String, List<String>> entry : map.entrySet()) {

			// Each value of a name is handed to withQueryParameter in list order.
			for (String value : entry.getValue()) {
				this.getCallloutBuilder().withQueryParameter(entry.getKey(), value);
			}
		}

		return this;
	}


	@Override
	public ServiceRequest setQueryParam(String name, String value) {

		this.getCallloutBuilder().withQueryParameter(name, value);
		return this;
	}


	@Override
	public String getPathInfo() {

		return this.getCallloutBuilder().getPathInfo();
	}


	@Override
	public ServiceRequest setPathInfo(String pathInfo) {

		this.getCallloutBuilder().withPathInfo(pathInfo);
		return this;
	}


	@Override
	public Map<String, List<String>> getOrDefaultQueryParams() {
		Map<String,List<String>> queryMap = new HashMap<>();

		// Any exception, such as a failed cast of a non-string key or value, is swallowed, and the
		// entries collected so far are returned.
		try {
			Map sb_query = this.getCallloutBuilder().getQueryParameters();
			Map queryMapStr = mContext.getClientRequest().getQueryParameters();

			// Callout parameters are put over the client ones, so on a shared name the callout
			// value wins; e.g. client page=1 with callout page=2 yields page -> [2].
			if (sb_query != null && sb_query.size() > 0) {
				queryMapStr.putAll(sb_query);
			}

			if (queryMapStr != null && queryMapStr.size() > 0) {

				Iterator it = queryMapStr.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pair = (Map.Entry)it.next();

					String key = (String) pair.getKey();
					String val = (String) pair.getValue();
					List value = new ArrayList<String>();
					value.add(val);

					queryMap.put(key, value);
				}
			}
		} catch (Exception e) {
			//ignore
		}
		if(queryMap != null) {
			return queryMap;
		} else {
			return new HashMap<>();
		}

	}


	@Override
	public ServiceRequest withoutQueryParam(String name) {

		this.getCallloutBuilder().withoutQueryParameter(name);
		return this;
	}



	@Override
	public Map<String, List<String>> getOrDefaultHeaders() {

		// The merging of callout and client headers is done by the callout builder; this method
		// only unwraps its result.
		return this.getCallloutBuilder().getCombinedHeaders(mContext.getClientRequest()).get();
	}


	@Override
	public ServiceRequest withoutHeader(String name) {

		this.getCallloutBuilder().withoutHeader(name);
		return this;
	}


	@Override
	public Body getOrDefaultBody() throws IOException {

		return new ServiceRequestBodyAdaptor(mContext);
	}


	@Override
	public ServiceRequest setRequestURL(String url) throws UnsupportedOperationException {

		this.getCallloutBuilder().withRequestUrl(url);
		return this;
	}


	@Override
	public String getRequestURL() {

		return this.getCallloutBuilder().getRequestUrl();
	}


	@Override
	public String getServiceAccount() {

		// Stored as a context attribute rather than on the callout, so it stays with the context
		// and is not sent as part of the request.
		return (String) mContext.getAttribute(APIP_SERVICE_ACCOUNT);
	}


	@Override
	public ServiceRequest setServiceAccount(String id) {

		mContext.setAttribute(APIP_SERVICE_ACCOUNT, id);
		return this;
	}


    @Override
    public String getService() {
        return (String) mContext.getAttribute(APIP_SERVICE_ID);
    }

    @Override
    public ServiceRequest setService(String id) {
        mContext.setAttribute(APIP_SERVICE_ID, id);
        return this;
    }

	@Override
	public boolean isUseProxy() {

	    // An absent attribute means false; useProxy stores a Boolean, so the cast holds for values
	    // set through it.
	    if(mContext.getAttribute(APIP_USE_PROXY) != null){
	        return (Boolean) mContext.getAttribute(APIP_USE_PROXY);
	    }
		return false;
	}

	@Override
	public ServiceRequest useProxy(boolean useProxy) {
		mContext.setAttribute(APIP_USE_PROXY, useProxy);
		return this;
	}


}
