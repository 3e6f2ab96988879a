/*
 * Declares one entry point for registering and invoking policy translators, security handlers,
 * runtime factories, artifact translators and config change handlers, each found by policy name
 * and version or by artifact name. Callers get the shared implementation through the static
 * accessor instead of constructing one.
 */
package oracle.apiplatform.policies.sdk.trans.registry;

import java.util.List;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.ocsg.PolicyRuntimeInitContextImpl;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory;
import oracle.apiplatform.policies.sdk.trans.translators.ArtifactTranslator;

import org.json.JSONObject;

/**
 * This class is the registry for policy translator factories.
 *
 */
public interface SDKRemoteRegistry {

     /**
      * Delegates to SDKRemoteRegistryImpl.getInstance, which creates the instance on the first
      * call and returns that same object afterwards.
      */
     static SDKRemoteRegistry getRegistryInstance() {
        return SDKRemoteRegistryImpl.getInstance();
    }
	
    public void registerTranslator(Class<?> translatorClass, PolicyMetadata metadataJson);

    /**
     * A list is returned because one policy may translate into several target JSON objects.
     */
    public List<JSONObject> translate(String name, String semVer, JSONObject policy);

    public JSONObject untranslate(String name, String semVer, JSONObject policy);

    public void purgePolicyTranslators();
    
    public List<String> getPolicyDeployments();
    
    public List<String> getPoliciesMetadata();

    public void registerSecurityHandlerClass(Class<?> translatorClass, PolicyMetadata metadataJson);

    /**
     * id is the system policy uuid that identifies the policy whose secure keys are encoded.
     */
    public void encodeSecureKeys(JSONObject policy, String id);

    public void registerPolicyFactory(PolicyRuntimeFactory runtimeFactory);

    public PolicyRuntime getRuntime(PolicyRuntimeInitContextImpl initContext, JSONObject policy);

    public void registerArtifact(ArtifactTranslator translator);
    
    public void purgeArtifactTranslators();
    
    public List<String> getArtifactDeployments();
    
    public List<String> getArtifactsMetadata();
    
    public ArtifactTranslator getArtifactTranslator(String name);
    
    public void registerPolicySystemConfigChangeHandler(Class<?> translatorClass, PolicyMetadata metadata);

    /**
     * The implementation names these two parameters type and version, but they carry the same
     * policy name and sem version as in translate.
     */
    public JSONObject getUpdatedConfig(String name, String semVer, JSONObject policy, JSONObject systemConfigChanges);
}
