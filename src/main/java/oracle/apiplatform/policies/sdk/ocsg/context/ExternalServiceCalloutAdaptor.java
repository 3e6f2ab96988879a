/*
 * Builds and sends an outbound HTTP callout from a policy. It reuses ServiceRequestAdaptor's
 * request-building methods but points them at its own callout builder through getCallloutBuilder.
 * sendAsync applies the optional service object, service account and proxy settings in that order,
 * registers the callback, then sends; the response lands under a context attribute, which
 * InternalCallbackHander reads back and hands to the policy's callback.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import com.bea.wlcp.wlng.api.plugin.context.RequestContext;
import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationException;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStore;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ExternalServiceCallout;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountProcessingService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectProcessingService;
import oracle.apiplatform.policies.sdk.util.PolicyUtility;
import oracle.sdp.daf.action.api.ActionProcessingError;
import oracle.sdp.daf.action.api.CalloutBuilder;
import oracle.sdp.daf.action.api.CalloutCallbackHandler;
import oracle.sdp.daf.action.api.ExternalCalloutBuilder;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.action.api.HttpResponse;

import org.json.JSONArray;

public class ExternalServiceCalloutAdaptor  extends ServiceRequestAdaptor implements ExternalServiceCallout {

    /**
     * Attribute name shared by send and the callback handler; both must use the same value or the
     * handler never finds the response.
     */
    private static final String SERVICE_CALLOUT_RESPONSE = "serviceCalloutResponse";

    static final Logger LOGGER =
        Logger.getLogger(ExternalServiceCalloutAdaptor.class.getName());
    private static final String GATEWAY_PROPERTIES = "GatewayProperties";
    private static final String STORE = "ApiplatformGatewayController";
    private static final String NODE_PROXY = "NODE_PROXY";
    /**
     * Field initialisers run after super(context) returns, so mContext is already set here.
     */
    ExternalCalloutBuilder mCallout = mContext.createCallout();
  private String mServiceAccount;
  private String mService;
  private boolean mUseProxy;

    public ExternalServiceCalloutAdaptor(HttpContext context) {
        super(context);
    }

    @Override
    protected CalloutBuilder getCallloutBuilder() {
        return mCallout;
    }


    @Override
    public void sendAsync(ExternalServiceCallout.Callback callback) throws IOException {


        // A fresh runtime context over the same HttpContext, handed to the service object step and
        // the proxy setup.
        ApiRuntimeContext ctx = new ApiRuntimeContextAdaptor(mContext);


        String so = getService();
        if( so != null && ! so.isEmpty()) {
            // The id must be decimal digits, for example "12"; other text throws
            // NumberFormatException here, before the try, so it is neither logged nor wrapped.
            int id = Integer.valueOf(so);
            try {
                OCSGServiceObjectProcessingService.instance().process(id, this, ctx);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Failed to process Service Object", e);
                // The cause is logged but not chained into the thrown exception, so only the log
                // holds the detail.
                throw new RuntimeException("Service Object error");
            }
        }


        String sa = getServiceAccount();
        if( sa != null && ! sa.isEmpty()) {

            int id = Integer.valueOf(sa);
            try {
                OCSGServiceAccountProcessingService.instance().process(id, this);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Failed to process Service Account", e);
                throw new RuntimeException("Service Account error");
            }
        }


        if( isUseProxy() ) {
            try {
                ConfigurationStore configStore = getConfigStore();
                String proxyStr = configStore.getString(NODE_PROXY);
                // NODE_PROXY must hold JSON array text; any other value fails here and ends as the
                // proxy error below.
                JSONArray proxies = new JSONArray(proxyStr);
                PolicyUtility.setProxy(ctx, proxies);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Failed to set proxy", e);
                throw new RuntimeException("Proxy setting error");
            }

        }
         // Without a callback the callout is still sent, but nothing here runs on its response.
         if( callback != null ) {

          mCallout.withCallback(new InternalCallbackHander(callback));

         }
        // Sent last, once every setting is applied, under the attribute name the handler reads.
        mCallout.build().send(SERVICE_CALLOUT_RESPONSE);

    }

    @Override
    public String getServiceAccount() {
        return  mServiceAccount;
    }

    @Override
    public ServiceRequest setServiceAccount(String id) {

         // Kept as text and parsed as an integer only when sendAsync runs.
         mServiceAccount = id;
         return this;
    }

    @Override
    public String getService() {
        return mService;
    }

    @Override
    public ServiceRequest setService(String id) {
        mService = id;
        return this;

    }


    @Override
    public boolean isUseProxy() {
        return mUseProxy;
    }


    @Override
    public ServiceRequest useProxy(boolean useProxy) {
        mUseProxy = useProxy;
        return this;
    }


    private ConfigurationStore getConfigStore() throws ConfigurationException {
        ConfigurationStoreFactory factory = ConfigurationStoreFactory.getInstance();
        // Opens the gateway properties store that holds NODE_PROXY; a lookup failure surfaces as
        // ConfigurationException.
        return factory.getStore(GATEWAY_PROPERTIES, STORE , 1);
    }


    /**
     * Bridges the callout's completion to the policy's callback.
     */
    private static class InternalCallbackHander implements CalloutCallbackHandler {
        ExternalServiceCallout.Callback mCallback;
        InternalCallbackHander(ExternalServiceCallout.Callback cb) {
            mCallback = cb;
        }

        public void process(HttpContext context) throws ActionProcessingError {
            HttpResponse response = (HttpResponse) context.getAttribute(SERVICE_CALLOUT_RESPONSE);
            // With no response attribute the policy callback is not invoked at all.
            if( response != null) {
                //This request is done from async callback func. No sync bridge takes the next. So we have to
                //create the request/response adaptor again.
                try {
                    mCallback.onCompleted(new ServiceResponseAdaptor(context, response));
                } catch (PolicyProcessingException ex) {
                    // Records the failure's id and detail as EDR entries on the thread's request
                    // context, then turns it into an ActionProcessingError carrying the
                    // exception's HTTP code and message.
                    RequestContext reqCtx = RequestContextManager.getCurrent();
                    reqCtx.putEdr("ERROR_ID", ex.getId());
                    reqCtx.putEdr("ERROR_DETAIL", ex.getDetail());
                    throw new ActionProcessingError(ex.getHttpCode(), ex.getMessage());
                }
            }
        }
    }
}
