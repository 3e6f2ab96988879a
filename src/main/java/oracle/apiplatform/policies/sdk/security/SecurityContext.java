package oracle.apiplatform.policies.sdk.security;

/**
 * Provide generic security context to help manage secrets.
 *
 */
public interface SecurityContext {
	
	/**
	 * Type of the gateway that is using secure storage/services
	 *
	 */
	public enum Type {GATEWAY, APIPLATFORM, GATEWAYLITE};
	
	/**
	 * Returns secure storage service implementation
	 * @return secure storage service implementation
	 */
	public SecureStorageService getSecureStorageService() throws PolicySecurityException;

	/**
	 * Returns type of this security context
	 * @return type
	 */
	public Type getMode() throws PolicySecurityException;

	/**
	 * Returns identity of the API this security context/its consumer is linked to  
	 * @return API identifier
	 */
	public String getApiId() throws PolicySecurityException;

	/**
	 * Generate symmetric key based on the supplied phrase
	 * @param keyIterationId key (iteration) id
	 * @param phrase secret phrase
	 * @return symmetric key
	 * @throws PolicySecurityException key generation error
	 */
	public String generateKey(String keyIterationId, String phrase) throws PolicySecurityException;

	/**
	 * Return unique identifier of the runtime -- used for key generation
	 * @return iteration identifier
	 * @throws PolicySecurityException security error
	 */
	public String getIterationId() throws PolicySecurityException;
	
}
