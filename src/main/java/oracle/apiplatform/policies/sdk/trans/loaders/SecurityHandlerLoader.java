package oracle.apiplatform.policies.sdk.trans.loaders;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.security.APIRuntimeSecurityContext;
import oracle.apiplatform.policies.sdk.security.PolicySecurityServices;
import oracle.apiplatform.policies.sdk.security.SecureStorageService;
import oracle.apiplatform.policies.sdk.security.SecurityContext;
import oracle.apiplatform.policies.sdk.security.impl.GatewaySecureStorageServiceImpl;

import org.json.JSONObject;

/**
 * This class loads the security services class and encodes the secure keys and
 * persists in the secure storage.
 *
 */
public class SecurityHandlerLoader extends BaseLoader {
	static final Logger _logger = Logger.getLogger(SecurityHandlerLoader.class.getName());

	/**
	 * Create an instance of the loader.
	 *
	 * @param serviceClass
	 *            The service class.
	 * @param metadataJson
	 *            Metadata.
	 */
	public SecurityHandlerLoader(Class<?> serviceClass, JSONObject metadataJson) {
		super(serviceClass, metadataJson);
	}

	/**
	 * Create an instance of the loader.
	 *
	 * @param serviceClass
	 *            The service class.
	 * @param metadata
	 *            Metadata, in string.
	 */
	public SecurityHandlerLoader(Class<?> serviceClass, String metadata) {
		super(serviceClass, metadata);
	}

	/**
	 * Create an instance of the loader.
	 *
	 * @param objects
	 *            An array holding the service class and the metadata.
	 */
	public SecurityHandlerLoader(Object[] objects) {
		super(objects);
	}

	@Override
	public Object[] toArray() {
		return super.toArray();
	}

	/**
	 * Encode the secure key and persists in the secure storage.
	 *
	 * @param policy
	 *            The policy JSON.
	 * @param id
	 *            the system policy uuid
	 */
	public void encodeSecureKeys(JSONObject policy, String id) {
		try {
			// Every SDK type is loaded through the service class's loader so its instances match
			// the types the handler's method signatures were compiled against.
			final Class<?> policySecurityServices = this.serviceClass.getClassLoader()
					.loadClass(PolicySecurityServices.class.getName());
			final Class<?> secureStoreService = this.serviceClass.getClassLoader()
					.loadClass(SecureStorageService.class.getName());
			final Class<?> gatewaySecureService = this.serviceClass.getClassLoader()
					.loadClass(GatewaySecureStorageServiceImpl.class.getName());

			final Method registerService = policySecurityServices.getMethod("registerService",
					new Class[] { Class.class, Class.class });
			// The gateway storage implementation is registered before getService is called, so
			// that lookup returns it.
			registerService.invoke(null, secureStoreService, gatewaySecureService);

			final Method getService = policySecurityServices.getMethod("getService", new Class[] { Class.class });
			final Object secureStorageServiceOb = getService.invoke(null, secureStoreService);

			// The policy must have a "version" string and a "config" object, or getString or
			// getJSONObject throws and the call fails.
			final String version = policy.getString("version");
			final Class<?> apiRuntimeSecurityContext = this.serviceClass.getClassLoader()
					.loadClass(APIRuntimeSecurityContext.class.getName());
			final Constructor<?> apiRuntimeSecurityContextConstructor = apiRuntimeSecurityContext.getConstructor(
					new Class[] { secureStoreService, String.class, String.class });
			final Object apiRuntimeSecurityContextOb = apiRuntimeSecurityContextConstructor
					.newInstance(secureStorageServiceOb, id, version);

			final Object securityHandlerOb = this.serviceClass.newInstance();
			final JSONObject config = policy.getJSONObject("config");
			final Class<?> json = this.serviceClass.getClassLoader().loadClass(JSONObject.class.getName());
			final Object jsonInstance = json.getConstructor(String.class).newInstance(config.toString());
			final Class<?> securityContext = this.serviceClass.getClassLoader().loadClass(SecurityContext.class.getName());

			final Method encodeKeys = this.serviceClass.getMethod("encodeSecureKey",
					new Class[] { json, securityContext });
			// The handler may change the config instance in place; the copy is written back into
			// the policy next.
			encodeKeys.invoke(securityHandlerOb, jsonInstance, apiRuntimeSecurityContextOb);

			// put the config back in policy json
			policy.put("config", new JSONObject(jsonInstance.toString()));
		} catch (Exception e) {
			// The wrapped exception keeps the real cause; the message text ends without one.
			throw new RuntimeException("Security Handler encode failed due to ", e);
		}
	}
}
