package oracle.apiplatform.policies.sdk.security;

 /**
 * Defined constants used in oauth token service
 *
 */

public interface OAuthConstants {

	/**
	 * Grant types that the dynamic oauth token service can handle.
	 */
	public static enum GrantType { RESOURCEOWNER, CLIENT };
	
}
