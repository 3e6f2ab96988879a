/*
 * Registers config-change handlers for each policy type and version and asks them for updated
 * policy config. register stores, under the key "type/version", the array form of a loader built
 * from the handler class and the metadata JSON. getUpdatedConfig rebuilds a
 * ConfigChangeHandlerLoader from that entry and lets it combine the policy with the system config
 * changes.
 */
package oracle.apiplatform.policies.sdk.trans.factories;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.trans.loaders.ConfigChangeHandlerLoader;
import oracle.apiplatform.policies.sdk.trans.loaders.SecurityHandlerLoader;
import oracle.apiplatform.policies.sdk.trans.registry.ObjectMapSchema;
import oracle.apiplatform.policies.sdk.trans.registry.TranslatorMap;

import org.json.JSONObject;

/**
 * Manages the {PolicyConfigChangeHandler}
 */
public class PolicyConfigChangeHandlerFactory {
  private static final PolicyConfigChangeHandlerFactory gFac =
      new PolicyConfigChangeHandlerFactory();

  private PolicyConfigChangeHandlerFactory() {
    mTranslators = new TranslatorMap(ObjectMapSchema.POLICY_CONFIG_CHANGE_HANDLER);
  }

  public static PolicyConfigChangeHandlerFactory getInstance() {
    return gFac;
  }

  private TranslatorMap mTranslators;

  public void register(Class<?> serviceClass, PolicyMetadata metadata) {
    String key = deriveKey(metadata.getId().getType(),metadata.getId().getVersion());
    mTranslators.put(key, (new SecurityHandlerLoader(serviceClass, metadata.getJson())).toArray());
  }

  public JSONObject getUpdatedConfig(String type, String version, JSONObject policy,
      JSONObject systemConfigChanges) {
    ConfigChangeHandlerLoader loader =
        new ConfigChangeHandlerLoader(mTranslators.get(deriveKey(type,version)));
    // When the loader reports no stored entry for the key, the method returns null instead of
    // throwing, so callers must handle a missing handler.
    if (loader.isNull()) {
      return null;
    } else {
      return loader.getUpdatedConfig(policy, systemConfigChanges);
    }
  }
  
  /**
   * The key joins the two parts with a slash, so type "t" and version "1.0" give "t/1.0"; register
   * and lookup must both use this method for the keys to match.
   */
  public String deriveKey(String type, String version){
    return type + '/' + version;
  }

}
