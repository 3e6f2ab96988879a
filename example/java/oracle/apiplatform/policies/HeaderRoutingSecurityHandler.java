/*
 * Moves a config's plain secret into secure credential storage under a key generated for the
 * instance's iteration, and puts that key in the secret's place.
 */
package oracle.apiplatform.policies;

import oracle.apiplatform.policies.sdk.security.AbstractPolicySecurityHandler;
import oracle.apiplatform.policies.sdk.security.SecurityContext;

import org.json.JSONObject;

/**
 * Moves the config's secret into secure storage, leaving only its key in the config.
 */
public class HeaderRoutingSecurityHandler extends AbstractPolicySecurityHandler
{
   private static final long serialVersionUID = 1L;

   @Override
   public void encodeSecureKey(JSONObject configuration, SecurityContext sc)
   {
      // A config without a secret is left unchanged, so a second call on an already encoded
      // config, which holds only secretKey, does nothing.
      if (!configuration.has("secret")) {
         return;
      }
      String key = sc.generateKey(sc.getIterationId(), "secret");
      // The credential is stored before the secret is removed from the config.
      sc.getSecureStorageService().addSecureCredential(key, configuration.getString("secret").toCharArray());
      configuration.remove("secret");
      configuration.put("secretKey", key);
   }
}
