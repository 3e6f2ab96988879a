/*
 * Registers security handlers for each policy type and version and uses them to encode a policy's
 * secure keys. register stores a SecurityHandlerLoader's array form under "type/version".
 * encodeSecureKeys reads the type and version from the policy itself, rebuilds the loader and
 * passes it the policy and id. When no handler is registered, the call does nothing.
 */
package oracle.apiplatform.policies.sdk.trans.factories;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.trans.loaders.SecurityHandlerLoader;
import oracle.apiplatform.policies.sdk.trans.registry.ObjectMapSchema;
import oracle.apiplatform.policies.sdk.trans.registry.TranslatorMap;

import org.json.JSONObject;

/**
 * Manages the {PolicySecurityHandler}
 */
public class PolicySecurityHandlerFactory {
  private static final PolicySecurityHandlerFactory gFac =
      new PolicySecurityHandlerFactory();

  private PolicySecurityHandlerFactory() {
    mTranslators = new TranslatorMap(ObjectMapSchema.SECURITY_HANDLER);
  }

  public static PolicySecurityHandlerFactory getInstance() {
    return gFac;
  }

  private TranslatorMap mTranslators;

  public void register(Class<?> serviceClass, PolicyMetadata metadata) {
    String key = deriveKey(metadata.getId().getType(),metadata.getId().getVersion());
    mTranslators.put(key, (new SecurityHandlerLoader(serviceClass, metadata.getJson())).toArray());
  }

  public void encodeSecureKeys(JSONObject policy, String id) {
    // getString throws a JSONException if "type" or "version" is missing, which happens before any
    // lookup.
    String type = policy.getString("type");
    String version = policy.getString("version");
    SecurityHandlerLoader loader =
        new SecurityHandlerLoader(mTranslators.get(deriveKey(type,version)));
    // Policies with no registered handler are skipped silently and are not treated as an error.
    if (loader.isNull()) {
      return;
    } else {
      loader.encodeSecureKeys(policy, id);
    }
  }
  
  public String deriveKey(String type, String version){
    return type + '/' + version;
  }

}
