package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The request sent to the back-end service; policies may rewrite its method, URL, path, query
 * parameters and headers before it is sent.
 */
public interface ServiceRequest extends OutgoingMessage {

	/**
	 * @return The HTTP request method (e.g. GET, POST etc.)
	 */
	public String getMethod();

	public ServiceRequest setMethod(String method);

	/**
	 * If the method is null return GET
	 */
	public String getOrDefaultMethod();

	/**
	 * @return The query parameters. This will return the mapping from parameter-name to the values, if any.
	 */
	public Map<String, List<String>> getQueryParams();

	/**
	 * @param queryParams
	 *            The query parameters
	 */
	public ServiceRequest setQueryParams(Map<String, List<String>> queryParams);

	/**
	 * Sets the query parameter.
	 * 
	 * @param name
	 *            Query parameter name. Can not be null
	 * @param value
	 *            Query parameter value. Can not be null.
	 */
	public ServiceRequest setQueryParam(String name, String value);

	/**
	 * @return The additional path information in the service request URI, excluding any query parameters. If the
	 *         service request URI is "https://myhost.example/path1/path2/path3" then this method will return
	 *         "/path1/path2/path3"
	 */
	public String getPathInfo();

	/**
	 * @param pathInfo
	 *            the path info
	 */
	public ServiceRequest setPathInfo(String pathInfo) throws IOException;

	/**
	 * @param requestURL
	 *            URL, excluding query parameter
	 */
	public ServiceRequest setRequestURL(String requestURL) throws IOException;

	/**
	 * @return The request URL (excluding query parameters). e.g. SchemeServer:8080/Context
	 */
	public String getRequestURL();

	/**
	 * If this method returns null from invoking getQueryParams create an empty Map and return it.
	 * 
	 * @return
	 */
	public Map<String, List<String>> getOrDefaultQueryParams();
	
	public ServiceRequest withoutQueryParam(String queryParamName);

	public String getServiceAccount();

	public ServiceRequest setServiceAccount(String account);

	/**
	 * The service and service account settings pick the back-end target and its credentials.
	 */
	public String getService();

	public ServiceRequest setService(String serviceName);

	public boolean isUseProxy();

	public ServiceRequest useProxy(boolean proxy);

}
