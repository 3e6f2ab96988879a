package oracle.apiplatform.policies.sdk.security;

import org.json.JSONObject;

/**
 * Service request and response runtimes implementations use this interface to
 * retrieve key material associated with the service account to replace
 * it on the request/response.
 *
 */
public interface ServiceAccountService extends ServiceAccountConstants {

	/**
	 * Get service account serialized in JSON format 
	 * @param accountId service account id
	 * @return service account serialized in JSON format
	 */
	JSONObject getServiceAccount(int accountId);

	/**
	 * Stores service account
	 * @param id service account id
	 * @param serviceAccount service account serialized in JSON format
	 */
	void storeServiceAccount(int id, JSONObject serviceAccount);
	
	/**
	 * Updates service account
	 * @param id service account id
	 * @param serviceAccount service account serialized in JSON format
	 */
	void updateServiceAccount(int id, JSONObject serviceAccount);
	
	/**
	 * Deletes account
	 * @param id service account id
	 */
	void deleteServiceAccount(int id);
	
}
