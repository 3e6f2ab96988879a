package oracle.apiplatform.policies.sdk.trans.registry;

import java.util.List;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.ocsg.PolicyRuntimeInitContextImpl;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeFactory;
import oracle.apiplatform.policies.sdk.trans.factories.ArtifactTranslatorFactory;
import oracle.apiplatform.policies.sdk.trans.factories.PolicyConfigChangeHandlerFactory;
import oracle.apiplatform.policies.sdk.trans.factories.PolicyRuntimeFactoryRegistry;
import oracle.apiplatform.policies.sdk.trans.factories.PolicySecurityHandlerFactory;
import oracle.apiplatform.policies.sdk.trans.factories.PolicyTranslatorFactory;
import oracle.apiplatform.policies.sdk.trans.translators.ArtifactTranslator;

import org.json.JSONObject;

/**
 * This class is the registry for policy translator factories.
 *
 */
public class SDKRemoteRegistryImpl implements SDKRemoteRegistry {

    /**
     * Lazy creation is not synchronized, so two threads that start at once may each build an
     * instance.
     */
    private static SDKRemoteRegistryImpl _instance = null;

    /**
     * Every method below only hands off to a factory singleton; the registry itself holds no
     * state.
     */
    public static SDKRemoteRegistryImpl getInstance() {
        if (_instance == null) {
            _instance = new SDKRemoteRegistryImpl();
        }
        return _instance;
    }

    /**
     * Register translator.
     *
     * @param translatorClass
     *            The translator class.
     * @param metadataJson
     *            The metadata.
     */
    public void registerTranslator(Class<?> translatorClass, PolicyMetadata metadataJson) {
        PolicyTranslatorFactory.getInstance().register(translatorClass, metadataJson);
    }

    /**
     * Translate the policy json.
     *
     * @param name
     *            policy name.
     * @param semVer
     *            The sem version.
     * @param policy
     *            The policy json.
     * @return The translated JSON objects.
     */
    public List<JSONObject> translate(String name, String semVer, JSONObject policy) {
        // The lookup of a translator by name and version is done inside PolicyTranslatorFactory.
        return PolicyTranslatorFactory.getInstance().translate(name, semVer, policy);
    }

    /**
     * Untranslate the policy json.
     *
     * @param name
     *            policy name.
     * @param semVer
     *            The sem version.
     * @param policy
     *            The translated JSON object.
     * @return The untranslated JSONObject.
     */
    public JSONObject untranslate(String name, String semVer, JSONObject policy) {
        return PolicyTranslatorFactory.getInstance().untranslate(name, semVer, policy);
    }

    /**
     * Purge the policy translators.
     */
    public void purgePolicyTranslators() {
        PolicyTranslatorFactory.getInstance().purgeTranslators();
    }

    /**
     * List deployment names for all the translators.
     *
     * @return The List of names.
     */
    public List<String> getPolicyDeployments() {
        return PolicyTranslatorFactory.getInstance().getDeploymentNames();
    }

    public List<String> getPoliciesMetadata() {
        return PolicyTranslatorFactory.getInstance().getPoliciesMetadata();        
    }

    /**
     * Register security handler.
     *
     * @param serviceClass
     *            The security handler class.
     * @param metadata
     *            The metadata.
     */
    public void registerSecurityHandlerClass(Class<?> serviceClass, PolicyMetadata metadata) {
        PolicySecurityHandlerFactory.getInstance().register(serviceClass, metadata);
    }

    /**
     * Encode the secure key.
     *
     * @param policy
     *            The policy JSON
     * @param id
     *            The system policy uuid
     */
    public void encodeSecureKeys(JSONObject policy, String id) {
        // The policy argument is changed in place when its config is replaced by the encoded one.
        PolicySecurityHandlerFactory.getInstance().encodeSecureKeys(policy, id);
    }

    /**
     * Register a policy factory.
     *
     * @param runtimeFactory
     *            The policy runtime factory.
     */
    public void registerPolicyFactory(PolicyRuntimeFactory runtimeFactory) {
        PolicyRuntimeFactoryRegistry.getInstance().register(runtimeFactory);
    }

    /**
     * Get the policy runtime.
     *
     * @param initContext
     *            The context instance.
     * @param policy
     *            The policy JSON object.
     * @return Runtime.
     */
    public PolicyRuntime getRuntime(PolicyRuntimeInitContextImpl initContext, JSONObject policy) {
        // The matching runtime factory is chosen by PolicyRuntimeFactoryRegistry.
        return PolicyRuntimeFactoryRegistry.getInstance().getPolicyRuntime(initContext, policy);
    }

    /**
     * Register an artifact translator.
     *
     * @param translator
     *            The artifact translator.
     */
    public void registerArtifact(ArtifactTranslator translator) {
        ArtifactTranslatorFactory.getInstance().register(translator);
    }

    /**
     * Purge the artifact translators.
     */
    public void purgeArtifactTranslators() {
        ArtifactTranslatorFactory.getInstance().purgeTranslators();
    }

    /**
     * List deployment names for all the translators.
     *
     * @return The List of names.
     */
    public List<String> getArtifactDeployments() {
        return ArtifactTranslatorFactory.getInstance().getDeploymentNames();
    }

    public List<String> getArtifactsMetadata() {
        return ArtifactTranslatorFactory.getInstance().getArtifactsMetadata();
    }

    public ArtifactTranslator getArtifactTranslator(String name){
        return ArtifactTranslatorFactory.getInstance().getTranslator(name);
    }

	@Override
	public void registerPolicySystemConfigChangeHandler(Class<?>serviceClass, PolicyMetadata metadata) {
		PolicyConfigChangeHandlerFactory.getInstance().register(serviceClass, metadata);
	}

	@Override
	public JSONObject getUpdatedConfig(String type, String version, JSONObject policy, JSONObject systemConfigChanges) {
		return PolicyConfigChangeHandlerFactory.getInstance().getUpdatedConfig(type, version, policy, systemConfigChanges);
	}
}
