/*
 * Serves as the main context a policy sees for one exchange, wrapping a single HttpContext. Most
 * getters build a fresh adaptor over that context on every call, but the service request is built
 * once and shared, so changes made to it last between calls. Attributes go to the HttpContext,
 * while EDR values go to the request context bound to the current thread.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import com.bea.wlcp.wlng.api.plugin.context.RequestContext;
import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;

import oracle.apiplatform.policies.sdk.context.ApiRequest;
import oracle.apiplatform.policies.sdk.context.ApiResponse;
import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ApplicationContext;
import oracle.apiplatform.policies.sdk.context.ExternalServiceCallout;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.context.ServiceResponse;
import oracle.sdp.daf.action.api.HttpContext;

public class ApiRuntimeContextAdaptor implements ApiRuntimeContext {
    public HttpContext mContext;
    private ServiceRequest mServiceRequest;
    public ApiRuntimeContextAdaptor(HttpContext context) {
        mContext = context;
        // Built once so every getServiceRequest call sees the same outbound request state.
        mServiceRequest = new ServiceRequestAdaptor(mContext);
    }


    @Override
    public String getApiId() {
        return mContext.getApiContext().getApiRuntimeConfiguration().getApiId();
    }

    @Override
    public boolean isRequest() {
        return mContext.isRequest();
    }

    @Override
    public ApiRequest getApiRequest() {
        return new ApiRequestAdaptor(mContext);
    }

    @Override
    public ApiResponse getApiResponse() {
        return  new ApiResponseAdaptor(mContext);
    }


    @Override
    public ServiceRequest getServiceRequest() {
        return mServiceRequest;
    }

    @Override
    public ServiceResponse getServiceResponse() {
        return new ServiceResponseAdaptor(mContext);
    }


    @Override
    public ApplicationContext getApplicationContext() {
        return new ApiRuntimeApplicationContextAdaptor( this.mContext);
    }

    @Override
    public Object getAttribute(String name) {
        return mContext.getAttribute(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        mContext.setAttribute(name, value);
    }

    @Override
    public Object getEdr(String key) {
       // Relies on a request context being current on this thread, such as one attached by
       // RequestContextContainerImpl; the HttpContext is not used here.
       RequestContext reqCtx = RequestContextManager.getCurrent();
       return reqCtx.getEdr(key);
    }

    @Override
    public void setEdr(String key, Object value) {
        RequestContext reqCtx = RequestContextManager.getCurrent();
        reqCtx.putEdr(key, value);
    }

    @Override
    public void close() {
    }

    @Override
    public ExternalServiceCallout newCallout() {
        // Each call starts a separate callout with its own builder and settings.
        return new ExternalServiceCalloutAdaptor(mContext);
    }
}
