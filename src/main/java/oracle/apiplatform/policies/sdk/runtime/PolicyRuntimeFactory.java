package oracle.apiplatform.policies.sdk.runtime;

import org.json.JSONObject;

/**
 * Policy runtime factory.
 *
 */
public interface PolicyRuntimeFactory {

	/**
	 * Returns runtime instance based on policy configuration 
	 * @param initContext init context
	 * @param config policy configuration
	 * @return policy runtime instance
	 * @throws Exception runtime creation error
	 */
	public PolicyRuntime getRuntime(PolicyRuntimeInitContext initContext, JSONObject config) throws Exception;
	
}
