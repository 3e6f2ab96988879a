package oracle.apiplatform.policies.sdk.security;

import org.json.JSONObject;

/**
 * Service request and response runtimes implementations use this interface to
 * retrieve key material associated with the service configuration to replace
 * it on the request/response.
 *
 */
public interface ServiceObjectService {
	/**
	 * Get service object serialized in JSON format 
	 * @param objectId service object id
	 * @return service object serialized in JSON format
	 */
	JSONObject getServiceObject(int objectId);
	
	/**
	 * Stores service object
	 * @param id service object id
	 * @param serviceAccount service object serialized in JSON format
	 */
	void storeServiceObject(int id, JSONObject serviceAccount);
	
	/**
	 * Updates service object
	 * @param id service object id
	 * @param serviceAccount service object serialized in JSON format
	 */
	void updateServiceObject(int id, JSONObject serviceAccount);

	/**
	 * Deletes service object
	 * @param id service object id
	 */
	void deleteServiceObject(int id);
	
}
