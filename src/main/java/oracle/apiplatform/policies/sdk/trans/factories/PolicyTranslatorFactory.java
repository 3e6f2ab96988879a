/*
 * Registry of policy translators keyed by "type/version", used to translate a policy into a list
 * of JSON objects and to turn it back. register stores a PolicyTranslatorLoader's array form.
 * translate and untranslate rebuild a loader from the stored entry, check the policy's schema
 * version against the translator metadata through Utils, and then delegate to the loader.
 * getInstance lazily creates one shared instance, but the constructor is public, so other
 * instances with their own maps can also be built.
 */
package oracle.apiplatform.policies.sdk.trans.factories;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.trans.loaders.PolicyTranslatorLoader;
import oracle.apiplatform.policies.sdk.trans.registry.ObjectMapSchema;
import oracle.apiplatform.policies.sdk.trans.registry.TranslatorMap;
import oracle.apiplatform.policies.sdk.util.Utils;

import org.json.JSONObject;

/**
 * Manages the PolicyTranslators
 */
public class PolicyTranslatorFactory {
  private TranslatorMap mTranslators;
  /**
   * Assigned only inside the synchronized getInstance.
   */
  static PolicyTranslatorFactory _instance = null;

  /**
   * Lazy creation, synchronized so that concurrent first calls share one instance and its map.
   */
  public static synchronized PolicyTranslatorFactory getInstance() {
    if (_instance == null) {
      _instance = new PolicyTranslatorFactory();
    }
    return _instance;
  }

  public PolicyTranslatorFactory() {
    mTranslators = new TranslatorMap(ObjectMapSchema.POLICY_TRANSLATOR);
  }

  public void register(Class<?> translatorClass, PolicyMetadata metadataJson) {
    String key = deriveKey(metadataJson.getId().getType(),metadataJson.getId().getVersion());
    mTranslators.put(key, (new PolicyTranslatorLoader(translatorClass, metadataJson.getJson())).toArray());
  }

  public void purgeTranslators () {
    mTranslators.clean();
  }

  public List<String> getDeploymentNames () {
    List<String> deploymentNames = new ArrayList<String>();
    Set<String> pairs = mTranslators.keySet();
    for (String pair: pairs) {
      // For example, "t/1.0" splits into two parts and is kept. A key whose type contains a slash,
      // such as "a/b/1", gives three parts and is skipped, and so does "t/", because split drops
      // the trailing empty part.
      String[] splitPair = pair.split("/");
      if (splitPair.length != 2) continue;
      // The name is built by Utils from the type and version, not taken from the raw key.
      String deploymentName = Utils.derivePolicyDeploymentName(splitPair[0], splitPair[1]);
      deploymentNames.add(deploymentName);
    }
    return deploymentNames;
  }

  public String deriveKey(String type, String version){
    return type + '/' + version;
  }

  public List<JSONObject> translate(String type, String version,
      JSONObject policy) {
    PolicyTranslatorLoader loader =
        new PolicyTranslatorLoader(mTranslators.get(deriveKey(type,version)));
    if (loader.isNull()) {
      // A missing translator returns null only for these two response types; any other type
      // throws.
      if ("o:ApiResponse".equals(type) || "o:ServiceResponse".equals(type))
        return null;
      throw new RuntimeException("Cannot find translator for policy: " + type + "/"
          + version);
    } else {
      // An incompatible schema version throws before the loader is used, so translate never runs
      // on mismatched input.
      if (Utils.isPolicyJSONSchemaVersionValid(policy, loader.getMetadata())) {
        return loader.translate(policy);
      }
      else 
        throw new RuntimeException("Policy and metadata schema validation failed. Incompatible schemaVersion found.");
    }
  }

  /**
   * Metadata comes from every key without filtering, including keys that getDeploymentNames skips
   * because their split is malformed.
   */
  public List<String> getPoliciesMetadata () {
    List<String> metadatas = new ArrayList<String>();
    Set<String> pairs = mTranslators.keySet();
    for (String pair: pairs) {
      PolicyTranslatorLoader loader = new PolicyTranslatorLoader(mTranslators.get(pair));
      metadatas.add(loader.getMetadata().toString());
    }
    return metadatas;
  }
  
  public JSONObject untranslate(String type, String version,
      JSONObject policy) {
    PolicyTranslatorLoader loader =
        new PolicyTranslatorLoader(mTranslators.get(deriveKey(type,version)));
    // Unlike translate, a missing translator always gives null here, for every type.
    if (loader.isNull()) {
      return null;
    } else {
      if (Utils.isPolicyJSONSchemaVersionValid(policy, loader.getMetadata())) {
        return loader.untranslate(policy);
      }
      else
        throw new RuntimeException("Policy and metadata schema validation failed. Incompatible schemaVersion found.");
    }
  }
}
