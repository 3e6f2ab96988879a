package oracle.apiplatform.policies.sdk.security;

/**
* This interface defines the contract for a cache of OAuth Tokens.
*
*/

public interface TokenCache  {

	/**
	 * Loads token material by its key.
	 * 
	 * @param key key
	 * @return stored token identified by key
	 */
	Token get(String key);

	/**
	 * Stores token material by its key.
	 * 
	 * @param key key
	 * @param t token to be stored
	 */
	void put(String key, Token t);

	/**
	 * Removes token from the cache.
	 * @param key key of the token to be removed
	 */
	void remove(String key);
}
