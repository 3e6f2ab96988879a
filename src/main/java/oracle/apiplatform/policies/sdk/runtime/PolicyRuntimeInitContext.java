package oracle.apiplatform.policies.sdk.runtime;

/**
 * Collection of initialization parameters.
 *
 */
public interface PolicyRuntimeInitContext {

	/**
	 * Type of gateway
	 *
	 */
	public enum GatewayTypeEnum {
		/**
		 * Both getGatewayType and anything that switches on it depend on these constant names, so
		 * renaming one changes what callers see.
		 */
		MT_GATEWAY,
		OCSG_GATEWAY
	};
	
	/**
	 * Returns identifier of the API this policy instance is attached to
	 * @return API identifier
	 */
	public String getApiId();
	
	/**
	 * Returns API root URL as known by the gateway
	 * @return API root URL (route)
	 */
	public String getApiUrl();

	/**
	 * Returns persisted configuration/deployment version of the API
	 * @return API version
	 */
	public String getIterationId();
	
	/**
	 * Returns identifier of the gateway
	 * @return gateway identifier
	 */
	public String getGatewayId();
	
	/**
	 * Returns policy instance identifier
	 * @return policy instance identifier
	 */
	public String getPolicyInstanceId();
	
	/**
	 * Returns type of the gateway
	 * @return gateway type
	 */
	public GatewayTypeEnum getGatewayType();
	
	/**
	 * Return system services instance
	 * @param serviceClass service class
	 * @return service instance
	 * @throws Exception service lookup error
	 */
	public <T> T getSystemService(Class<T> serviceClass) throws Exception;
	
	/**
	 * Identify system service instance
	 * @param serviceClass component class
	 * @param component component instance
	 */
	public <T> void addSystemService(Class<T> serviceClass, T component);

}
