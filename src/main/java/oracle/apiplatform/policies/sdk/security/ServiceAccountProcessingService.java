package oracle.apiplatform.policies.sdk.security;

import oracle.apiplatform.policies.sdk.context.ServiceRequest;

/**
 * Service request and response runtimes implementations use this interface to
 * retrieve key material associated with the service account to replace
 * it on the request/response.
 *
 */
public interface ServiceAccountProcessingService extends ServiceAccountConstants {

	/**
	 * Invokes the service to do request or response processing to suit the token 
	 * that needs to be bound to the request or the response.
	 * 
	 * @param direction (request or response)
	 * @param serviceRequest service request
	 * @throws Exception processing error
	 */
	void process(int direction, ServiceRequest serviceRequest) throws Exception;
	
}
