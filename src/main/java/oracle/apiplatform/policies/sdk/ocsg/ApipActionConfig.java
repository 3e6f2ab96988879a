/*
 * Serializable holder for an action's instance id and its policy configuration JSON text, set and
 * read through plain accessors; ApipAction.doInit splits the id and parses the config text.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import java.io.Serializable;

import oracle.sdp.daf.config.action.InstanceIdConfig;

public class ApipActionConfig
      implements Serializable, InstanceIdConfig
{
   private static final long serialVersionUID = 1L;

   private String instanceId;
   private String config;

   public void setInstanceId(String id)
   {
      this.instanceId = id;
   }

   public String getInstanceId()
   {
      return this.instanceId;
   }

   public void setConfig(String conf)
   {
      this.config = conf;
   }

   public String getConfig()
   {
      return this.config;
   }

}
