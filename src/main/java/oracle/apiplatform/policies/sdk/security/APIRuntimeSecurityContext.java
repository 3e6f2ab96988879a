/*
 * Binds a secure storage service to one API id and iteration id. The ids are served from fields,
 * while mode and key generation are passed through to the storage service.
 */
package oracle.apiplatform.policies.sdk.security;

/**
 * Security context bound to an API and its iteration.
 *
 */
public class APIRuntimeSecurityContext implements SecurityContext {

	/**
	 * Set once by the constructor with no null check; getMode and generateKey dereference it, so a
	 * null service fails only when one of those is called.
	 */
	private final SecureStorageService secureStorageService;
	private final String apiId;
	private final String iterationId;
	
	public APIRuntimeSecurityContext(SecureStorageService secureStorageService, String apiId, String iterationId) {
		this.secureStorageService = secureStorageService;
		this.apiId = apiId;
		this.iterationId = iterationId;
		
	}

	@Override
	public String getApiId() {
		return this.apiId;
	}

	@Override
	public SecureStorageService getSecureStorageService() throws PolicySecurityException {
		
		return this.secureStorageService;
	}

	@Override
	public Type getMode() throws PolicySecurityException {
		return this.secureStorageService.getMode();
	}

	@Override
	public String generateKey(String keyIterationId, String purpose) throws PolicySecurityException {
		// The caller's keyIterationId is forwarded as given, not replaced by this context's own
		// iterationId.
		return this.secureStorageService.generateKey(keyIterationId, purpose);
	}

	@Override
	public String getIterationId() throws PolicySecurityException {
		return this.iterationId;
	}

}
