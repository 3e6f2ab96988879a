package oracle.apiplatform.policies.sdk.context;

/**
 * Interface for obtaining application information in policy context
 */
public interface ApplicationContext {

	/**
	 * @return The unique ID of the application.
	 */
	public String getAppId();

	/**
	 * @return The key with which the client is accessing the API. If unavailable <code>null</code>.
	 */
	public String getAppKey();
}
