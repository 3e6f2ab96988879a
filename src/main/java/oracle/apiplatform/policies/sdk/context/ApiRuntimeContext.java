package oracle.apiplatform.policies.sdk.context;

/**
 * Per-call view of an API invocation, giving access to the request and response on both the client
 * side and the service side.
 */
public interface ApiRuntimeContext {

	/**
	 * @return If assigned, the unique id for the API
	 */
	public String getApiId();

	/**
	 * True while the request is being processed and false while the response is being processed.
	 */
	public boolean isRequest();

	/**
	 * @return The context for incoming API request.
	 */
	public ApiRequest getApiRequest();

	/**
	 * @return The outgoing response to be provided to the API client.
	 */
	public ApiResponse getApiResponse();

	/**
	 * @return The outgoing request to the service.
	 */
	public ServiceRequest getServiceRequest();

	/**
	 * @return The response from the service.
	 */
	public ServiceResponse getServiceResponse();

	/**
	 * @return If assigned, the context of the application.
	 */
	public ApplicationContext getApplicationContext();

	/**
	 * @param name
	 * @return Attribute named
	 */
	public Object getAttribute(String name);

	/**
	 * Sets an attribute.
	 * 
	 * @param name
	 * @param value
	 */
	public void setAttribute(String name, Object value);

	/**
	 * Returns a custom EDR
	 * 
	 * @param key
	 * @return custom EDR value
	 */
	public Object getEdr(String key);

	/**
	 * Sets a custom EDR value
	 * 
	 * @param key
	 * @param value
	 */
	public void setEdr(String key, Object value);

	/**
	 * @return A new callout to be configured and sent to the external host.
	 */
	public ExternalServiceCallout newCallout();

	/**
	 * "Close" the request, and free all resources
	 */
	public void close();
}
