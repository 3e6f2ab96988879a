package oracle.apiplatform.policies.sdk.security;

import oracle.apiplatform.common.APIPlatformRuntimeException;

/**
 * Security specific exception
 *
 */
public class PolicySecurityException extends APIPlatformRuntimeException {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param msg error message
	 */
	public PolicySecurityException(String msg) {
		super(msg);
	}

}
