/*
 * Runs a configured API policy inside the gateway action chain. doInit must run first: it parses
 * the instance id and the config JSON, obtains a PolicyRuntime from the remote registry and opens
 * the gateway property store, and doProcess and destroy then use those fields. doProcess wraps the
 * HTTP context and executes the runtime. For service-request runtimes it then resolves the
 * service, service account and proxy setting for the outgoing call, letting values already on the
 * request, or a reroute, override the runtime's defaults.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStore;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.PolicyId;
import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;
import oracle.apiplatform.policies.sdk.ocsg.context.ApiRuntimeContextAdaptor;
import oracle.apiplatform.policies.sdk.ocsg.util.GatewayRestUtility;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeConstants;
import oracle.apiplatform.policies.sdk.runtime.ServiceRequestPolicyRuntime;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountProcessingService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectProcessingService;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.apiplatform.policies.sdk.util.PolicyUtility;
import oracle.sdp.daf.action.api.ActionConfigurationException;
import oracle.sdp.daf.action.api.ActionInstanceId;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.config.ApiConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApipAction<T> extends BaseAction<T>
      implements ActionInstanceId, PolicyRuntimeConstants
{
   private static final String GATEWAY_PROPERTIES = "GatewayProperties";
   private static final String STORE = "ApiplatformGatewayController";
   private static final String NODE_PROXY = "NODE_PROXY";
   private static final String EDR_SERVICE_ID = "SERVICE_ID";
   public static final String ID_SERVICE_ACCOUNT_FAILURE = "SERVICE_ACCOUNT_SETTING_FAILURE";
   public static final String ID_SERVICE_OBJECT_FAILURE = "SERVICE_OBJECT_SETTING_FAILURE";
   
   static final String ITERATION_ID = "iterationId";
   static final Logger LOGGER = Logger.getLogger(ApipAction.class.getName());
   private ApipActionConfig configuration;
   private PolicyRuntime runtime;
   private ConfigurationStore mConfigStore;

   @Override
   public void doInit(T pConfiguration, ApiConfiguration apiConfiguration)
         throws ActionConfigurationException
   {
      configuration = (ApipActionConfig) pConfiguration;

      String instanceId = configuration.getInstanceId();
      // The instance id is split on '/' and its first two segments form the PolicyId; with fewer
      // than two segments this throws ArrayIndexOutOfBoundsException before the try block is
      // reached.
      String[] parts = instanceId.split("/");
      PolicyId id = new PolicyId(parts[0], parts[1]);
      LOGGER.fine("Initiating policy: " + id);
      JSONObject json = new JSONObject(configuration.getConfig());

      // Failures in registry lookup or store access are logged and rethrown as RuntimeException,
      // so initialization aborts and runtime stays unset.
      try {
         String iterationId = null;
         // iterationId is optional in the config JSON and stays null when absent.
         if (json.has(ITERATION_ID)) {
            iterationId = json.getString(ITERATION_ID);
         }

         String apiUrl = apiConfiguration.getServiceUri();
         String gatewayId = GatewayRestUtility.getGatewayID();
         PolicyRuntimeInitContextImpl ctx = new PolicyRuntimeInitContextImpl(
               apiConfiguration.getApiId(), apiUrl, gatewayId, instanceId, iterationId);
         this.runtime = SDKRemoteRegistry.getRegistryInstance().getRuntime(ctx, json);

         ConfigurationStoreFactory factory = ConfigurationStoreFactory.getInstance();
         mConfigStore = factory.getStore(GATEWAY_PROPERTIES, STORE, 1);
      }
      catch (Exception e) {
         LOGGER.log(Level.SEVERE, "Failed to create policy runtime", e);
         throw new RuntimeException(e);
      }
   }

   @Override
   public void doProcess(HttpContext context) throws PolicyProcessingException
   {
      ApiRuntimeContext ctx = new ApiRuntimeContextAdaptor(context);
      this.runtime.execute(ctx);
      // Only service-request runtimes get the routing steps below; any other runtime just
      // executes.
      if (runtime instanceof ServiceRequestPolicyRuntime) {
         Object rerouted = context.getAttribute(APIP_REROUTED);
         boolean bRerouted = false;
         // The reroute flag counts only when the attribute is a Boolean true; a non-Boolean value
         // would throw ClassCastException.
         if (rerouted != null && ((Boolean) rerouted).booleanValue()) {
            bRerouted = true;
         }

         ServiceRequestPolicyRuntime srRuntime = (ServiceRequestPolicyRuntime) runtime;
         ServiceRequest sr = srRuntime.getServiceRequest(ctx);
         // On a request that was not rerouted, the runtime's service account fills in only when
         // the request has none, so an account set during execute wins.
         if (!bRerouted) {
            String sa = srRuntime.getServiceAccount();
            if (sa != null && !sa.isEmpty() && sr.getServiceAccount() == null)
               sr.setServiceAccount(sa);
         }

         // The request's service wins. Otherwise a rerouted request gets none and a normal one
         // falls back to the runtime's service. Example: request service null, not rerouted,
         // runtime service "42" gives s = "42".
         String s = sr.getService() != null ? sr.getService() : (bRerouted ? null : srRuntime.getService());
         if (s != null && !s.isEmpty()) {
            // The service must parse as a decimal int; otherwise NumberFormatException escapes,
            // because this parse sits outside the try.
            int id = Integer.valueOf(s).intValue();
            try {
               ctx.setEdr(EDR_SERVICE_ID, s);
               OCSGServiceObjectProcessingService.instance().process(id, sr, ctx);
            }
            catch (PolicyProcessingException e) {
               throw e;
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to process Service Object", e);
               throw new RuntimeException(e);
            }
         }

         // Unlike the service lookup, this falls back to the runtime's account even on a rerouted
         // request.
         String sa = sr.getServiceAccount() != null ? sr.getServiceAccount() : srRuntime.getServiceAccount();
         if (sa != null && !sa.isEmpty()) {
            int id = Integer.valueOf(sa).intValue();
            try {
               OCSGServiceAccountProcessingService.instance().process(id, sr);
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to process Service Account", e);
               throw new RuntimeException(e);
            }
         }
         
         // The request's proxy flag applies only when the APIP_USE_PROXY attribute exists;
         // otherwise rerouted requests go without a proxy and the rest follow the runtime.
         boolean useProxy = context.getAttribute(APIP_USE_PROXY) != null ? sr.isUseProxy() : (bRerouted ? false : srRuntime.useProxy());
         if (useProxy) {
            try {
               // NODE_PROXY must hold JSON array text; a lookup or parse failure is logged and
               // rethrown as RuntimeException.
               String proxyStr = mConfigStore.getString(NODE_PROXY);
               JSONArray proxies = new JSONArray(proxyStr);
               PolicyUtility.setProxy(ctx, proxies);
            }
            catch (Exception e) {
               LOGGER.log(Level.SEVERE, "Failed to set proxy", e);
               throw new RuntimeException(e);
            }
         }
         else {
            PolicyUtility.unsetProxy(ctx);
         }
        
      }

   }

   @Override
   public void destroy()
   {
      // Relies on doInit having created runtime; if called before that, it throws
      // NullPointerException.
      this.runtime.destroy();
   }

   public String getInstanceId()
   {
      return this.configuration.getInstanceId();
   }

}
