package oracle.apiplatform.policies.sdk.runtime;

/**
 * Defined constants used in service request
 *
 */
public interface PolicyRuntimeConstants {

	/**
	 * Name of request attribute passed into service request runtime to indicate service account
	 */
	public static final String APIP_SERVICE_ACCOUNT = "APIP_SERVICE_ACCOUNT";

	/**
	 * Name of request attribute passed into service request runtime to indicate service identifier
	 */
	public static final String APIP_SERVICE_ID = "APIP_SERVICE_ID";
	
	/**
	 * Name of request attribute passed into service request runtime to indicate the fact that 
	 * request was rerouted by gateway.
	 */
	public static final String APIP_REROUTED = "APIP_REROUTED";

	/**
	 * Name of request attribute passed into service request runtime to indicate the fact that 
	 * reroute should be done using proxy. 
	 */
	public static final String APIP_USE_PROXY = "APIP_USE_PROXY";
	
}
