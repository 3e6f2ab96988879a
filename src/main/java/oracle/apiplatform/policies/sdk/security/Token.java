package oracle.apiplatform.policies.sdk.security;

import java.io.Serializable;

/**
* Instances of this class are representations of oauth tokens obtained
* from the gateway's oauth token service.
* 
* This class encapsulates an oauth token.
* 
*/
public class Token implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Dummy token for use as a place holder.
	 */
	public static final Token DummyToken = new Token("dummy", System.currentTimeMillis() - 1000l);
	
	/**
	 * Token string
	 */
	public String token;
	/**
	 * Expiry time of the token
	 */
	public long exp;

	/**
	 * Creates an instance of the token
	 * @param tkn token string
	 * @param exp expiry time of the token
	 */
	public Token(String tkn, long exp) {
		this.token = tkn;
		this.exp = exp;
	}
	
	/**
	 * Rehydrates token object from string
	 * @param s string
	 * @return token
	 */
	public static Token fromString(String s) {
		// The last colon is used as the separator so that a token string with colons survives;
		// "a:b:1700" gives token "a:b" and exp 1700.
		int i = s.lastIndexOf(':');
		String tkn = s.substring(0, i);
		// Input with no colon makes i -1 and substring throws, and a non-numeric tail throws
		// NumberFormatException.
		long exp = Long.parseLong(s.substring(i+1));
		return new Token(tkn, exp);
	}
	
	/**
	 * Flattens the token to string
	 */
	@Override
	public String toString() {
		// This form must stay in step with fromString, which splits on the last colon.
		return this.token + ":" + this.exp;
	}
}
