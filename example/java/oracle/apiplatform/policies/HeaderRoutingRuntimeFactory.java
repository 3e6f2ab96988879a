/*
 * Gives each policy instance a runtime built over its JSON config. On execute, the runtime applies
 * headerConfig's add, update and drop rules to the request. It also answers the service, service
 * account and proxy questions straight from the same config, so the config's keys decide routing.
 */
package oracle.apiplatform.policies;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.runtime.BasePolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeInitContext;
import oracle.apiplatform.policies.sdk.runtime.ServiceRequestPolicyRuntime;
import oracle.apiplatform.policies.sdk.util.HeaderManipulator;

import org.json.JSONObject;

/**
 * Builds the sample policy's runtime: it applies the config's header rules to the service request
 * and names the service, service account and proxy use of the config.
 */
public class HeaderRoutingRuntimeFactory implements PolicyRuntimeFactory
{
   @Override
   public PolicyRuntime getRuntime(PolicyRuntimeInitContext initContext, JSONObject config)
   {
      // Every call builds a new runtime that holds the given config object as passed.
      return new HeaderRoutingRuntime(config);
   }

   static class HeaderRoutingRuntime extends BasePolicyRuntime implements ServiceRequestPolicyRuntime
   {
      private final JSONObject mConfig;

      HeaderRoutingRuntime(JSONObject config)
      {
         mConfig = config;
      }

      @Override
      public boolean execute(ApiRuntimeContext context)
      {
         // optJSONObject yields null when headerConfig is absent or is not an object. The method
         // always reports success, so a failure can surface only as an exception.
         new HeaderManipulator().manipulateHeaders(context, mConfig.optJSONObject("headerConfig"));
         return true;
      }

      @Override
      public ServiceRequest getServiceRequest(ApiRuntimeContext context)
      {
         return context.getServiceRequest();
      }

      @Override
      public String getService()
      {
         // Gives null when the key is absent or JSON null; a non-string value, such as the number
         // 1, comes back as its text "1".
         return mConfig.optString("service", null);
      }

      @Override
      public String getServiceAccount()
      {
         return mConfig.optString("serviceAccount", null);
      }

      @Override
      public boolean useProxy()
      {
         // Defaults to false. org.json also reads the string "true" as true.
         return mConfig.optBoolean("useProxy", false);
      }
   }
}
