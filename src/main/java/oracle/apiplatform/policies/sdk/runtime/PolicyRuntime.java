package oracle.apiplatform.policies.sdk.runtime;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;

/**
 * Policy runtime
 *
 */
public interface PolicyRuntime {

	/**
	 * Invoked by policy framework to execute policy at runtime time.
	 * @param context runtime context
	 * @return execution result
	 * @throws PolicyProcessingException policy processing error
	 */
	public boolean execute(ApiRuntimeContext context) throws PolicyProcessingException;
	
	/**
	 * Invoked when policy is being removed (invalidated). 
	 * Policy implementation can release resources allocated/used by the policy instance.
	 */
	public void destroy();
	
}
