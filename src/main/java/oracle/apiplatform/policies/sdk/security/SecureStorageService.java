package oracle.apiplatform.policies.sdk.security;

/**
 * Interface for secure storage
 *
 */
public interface SecureStorageService {

	/**
	 * Stores secret in secure storage by its identifier.
	 * @param secureStorageId secure storage id
	 * @param secret secret to be stored securely
	 * @throws PolicySecurityException storage error
	 */
	public void addSecureCredential(String secureStorageId, char[] secret) throws PolicySecurityException;

	/**
	 * Retrieves secret from secure storage by its identifier
	 * @param secureStorageId secure storage id
	 * @return stored secret
	 * @throws PolicySecurityException storage error
	 */
	public char[] getSecureCredential(String secureStorageId) throws PolicySecurityException;
	
	/**
	 * Deletes secret from secure storage by its identifier
	 * @param secureStorageId secure storage id
	 * @throws PolicySecurityException storage error
	 */
	public void deleteSecureCredential(String secureStorageId) throws PolicySecurityException;
	
	/**
	 * Updates existing secret in secure storage. 
	 * Depending on the implementation, may delete old and then add new.
	 * @param secureStorageId secure storage id
	 * @param secret secret to be stored securely
	 * @throws PolicySecurityException storage error
	 */
	public void updateSecureCredential(String secureStorageId, char[] secret) throws PolicySecurityException;
	
	/**
	 * Returns type of the secure storage component
	 * @return secure storage type
	 */
	public SecurityContext.Type getMode();

	/**
	 * Generate symmetric key based on the supplied phrase.
	 * @param keyIterationId key (iteration) id
	 * @param phrase secret phrase
	 * @return symmetric key
	 * @throws PolicySecurityException key generation error
	 */
	public String generateKey(String keyIterationId, String phrase) throws PolicySecurityException;

	
}
