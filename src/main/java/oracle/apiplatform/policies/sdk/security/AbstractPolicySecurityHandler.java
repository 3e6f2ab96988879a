/*
 * Gives each PolicySecurityHandler method an empty body, so a subclass overrides only the steps it
 * needs and otherwise leaves the configuration unchanged.
 */
package oracle.apiplatform.policies.sdk.security;

import org.json.JSONObject;

/**
 * Abstract implementation of <code>PolicySecurityHandler</code> interface.
 * @oracle.exclude
 *
 */
public class AbstractPolicySecurityHandler implements PolicySecurityHandler {

	@Override
	public void encodeSecureKey(JSONObject configuration, SecurityContext sc) {
		
	}
	
	@Override
	public void decodeSecureKey(JSONObject configuration, SecurityContext sc) {
		
	}

	@Override
	public void obfuscateKey(JSONObject configuration, SecurityContext sc) {
		
	}

}
