/*
 * Answers a system config change with a copy of the current policy config whose node count is
 * taken from the change.
 */
package oracle.apiplatform.policies;

import oracle.apiplatform.policies.sdk.config.PolicySystemConfigUpdateHandler;
import oracle.apiplatform.policies.sdk.config.SystemConfigUpdateSchema;

import org.json.JSONObject;

/**
 * Takes the number of gateway nodes from a system config change.
 */
public class HeaderRoutingConfigUpdateHandler implements PolicySystemConfigUpdateHandler
{
   @Override
   public JSONObject getUpdatedConfig(JSONObject currConfig, JSONObject newConfig)
   {
      // Re-parsing the text leaves currConfig unchanged; getInt throws JSONException when the
      // change lacks the count or the value cannot be read as a number.
      return new JSONObject(currConfig.toString())
            .put(SystemConfigUpdateSchema.NODE_COUNT, newConfig.getInt(SystemConfigUpdateSchema.NODE_COUNT));
   }
}
