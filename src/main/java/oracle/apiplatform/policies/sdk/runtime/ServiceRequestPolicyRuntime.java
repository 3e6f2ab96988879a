package oracle.apiplatform.policies.sdk.runtime;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;

/**
 * Interface for execution-time processing of <code>ServiceRequestPolicy</code>
 *
 */
public interface ServiceRequestPolicyRuntime extends PolicyRuntime {

	/**
	 * Invoked by gateway at runtime time to get an instance of service request
	 * @param context runtime processing context
	 * @return service request
	 */
	public ServiceRequest getServiceRequest(ApiRuntimeContext context);
	
	/**
	 * Returns identifier of the service pointed to by this policy instance configuration
	 * @return service identifier
	 */
	public String getService();

	/**
	 * Returns identifier of the service account pointed to by this policy instance configuration
	 * @return service account identifier
	 */
	public String getServiceAccount();

	/**
	 * Returns value indicating whether reroute using proxy is requested
	 * @return boolean flag indicating whether reroute using proxy is requested
	 */
	public boolean useProxy();
	
}
