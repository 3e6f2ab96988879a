package oracle.apiplatform.policies.sdk.security;

/**
 * Defined constants used in service account management
 *
 */
public interface ServiceAccountConstants {
	
	/**
	 * HTTP request attribute authorization used for setting password
	 * on the request
	 */
	public static final String AUTHORIZATION = "Authorization";
	
	/**
	 * Service account JSON definition attributes
	 */
	
	/**
	 * Service account configuration attribute - contains details of the service account
	 */
	public static final String FN_CONFIGURATION = "configuration";
	
	/**
	 * Service account type attribute - currently Oauth or Basic allowed
	 */
	public static final String FN_TYPE = "type";

	/**
	 * Service account basic type - used for setting basic type authentication on the request
	 */
	public static final String FV_BASIC = "Basic";

	/**
	 * Service account oauth type - used for setting bearer type authentication on the request
	 */
	public static final String FV_OAUTH = "OAuth";

	// Basic attributes

	/**
	 * Service account user name attribute
	 */
	public static final String FN_USERNAME = "username";
	
	// Attributes
	
	/**
	 * Service account grant type attribute. 
	 * Indicates how the OAuth token that is to be set on the request is obtained. 
	 * Only applies to OAuth authentication/authorization type.
	 */
	public static final String FN_GRANT = "grant";
	
	/**
	 * Token end point URL attribute. 
	 * Contains URL of the token endpoint exposed by the OAuth authorization server.
	 * Only applies to OAuth authentication/authorization type.
	 */
	public static final String FN_TOKEN_URL = "tokenEndpointUrl";
	
	/**
	 * Token transfer option attribute. 
	 * Indicates how token is set on the request.
	 * Only applies to OAuth authentication/authorization type.
	 */
	public static final String FN_TOKEN_TRANSFER_OPTION = "tokenTransferOption";
	
	/**
	 * Service account client ID attribute. Contains client ID to be used by the 
	 * service accounts OAuth authentication/authorization
	 * Only applies to OAuth authentication/authorization type.
	 */
	public static final String FN_CLIENT_ID = "clientId";

	/**
	 * Service account client secret attribute. Contains client secret to be used by the 
	 * service accounts OAuth authentication/authorization.
	 * Only applies to OAuth authentication/authorization type.
	 */
	public static final String FN_CLIENT_SECRET = "clientSecret";

	/**
	 * Service account password attribute - currently used in both OAuth and basic authentication/authorization types. 
	 * In basic type it is used in conjunction with user name field.
	 * In OAuth type it is used in conjunction with client id field if resourceowner grant type is used.
	 */
	public static final String FN_PASSWORD = "password";

	/**
	 * Service account OAuth scopes attribute. Currently applies to combinations of 
	 * OAuth type and clientcredentials, resourceowner grant types
	 */
	public static final String FN_SCOPES = "scopes";

	/**
	 * Service account attribute. Defines OAuth grant type.
	 */
	public static final String FN_GRANT_TYPE= "type";

	/**
	 * Service account attribute. Client credentials grant type value.
	 */
	public static final String FV_CLIENT_CREDENTIALS = "ClientCredentials";

	/**
	 * Service account attribute. Resource owner credentials grant type value.
	 */
	public static final String FV_RESOURCE_OWNER_CREDENTIALS = "ResourceOwnerCredentials";
}
