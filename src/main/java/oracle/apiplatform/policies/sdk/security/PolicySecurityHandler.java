package oracle.apiplatform.policies.sdk.security;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * API to provide security functionality for policies.
 *
 */
public interface PolicySecurityHandler extends Serializable {

	/**
	 * Provide after policy insert/update functionality. 
	 * This method is to be invoked after new or updated policy was stored/committed successfully
	 * @param configuration policy configuration
	 * @param context generic security context
	 */
	public void encodeSecureKey(JSONObject configuration, SecurityContext context);
	
	/**
	 * Provide before policy insert/update functionality. 
	 * @param configuration policy configuration
	 * @param context generic security context
	 */
	public void decodeSecureKey(JSONObject configuration, SecurityContext context);
	
	/**
	 * Obfuscate sensitive data in the policy configuration.
	 * @param configuration policy configuration
	 * @param context generic security context
	 */
	public void obfuscateKey(JSONObject configuration, SecurityContext context);
	
}
