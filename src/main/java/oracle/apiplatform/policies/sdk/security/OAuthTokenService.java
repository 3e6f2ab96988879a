package oracle.apiplatform.policies.sdk.security;

/**
* Interface for the invocation of gateway hosted platform managed
* oauth token service for generation of new oauth tokens.
*
*/
public interface OAuthTokenService extends OAuthConstants {

	/**
	 * Invokes gateway hosted oauth token service for generation of new oauth token
	 * @param gatewayId gateway identifier
	 * @param grantType grant type
	 * @param username username to be used as part of the <code>GrantType.RESOURCEOWNER</code> grant
	 * @param password password to be used as part of the <code>GrantType.RESOURCEOWNER</code> grant
	 * @param clientId client id
	 * @param clientSecret client secret
	 * @param scopes space separated list of scopes, used as part of both grants.
	 * @return new oauth token
	 */
	Token invokeGatewayGetToken(String gatewayId, GrantType grantType, String username, char[] password, 
						   			  String clientId, char[] clientSecret, String scopes);
}
