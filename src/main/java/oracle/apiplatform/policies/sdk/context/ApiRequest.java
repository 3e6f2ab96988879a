package oracle.apiplatform.policies.sdk.context;

import java.util.List;
import java.util.Map;

/**
 * The client's request as received, before any policy changes it.
 */
public interface ApiRequest extends IncomingMessage {

	/**
	 * @return The query parameters. This will return the mapping from
	 *         parameter-name to the values, if any.
	 */
	public Map<String, List<String>> getQueryParams();

	/**
	 * @return The HTTP query string
	 */
	public String getQueryString();

	/**
	 * @return The HTTP request method (e.g. GET, POST etc.)
	 */
	public String getMethod();

	/**
	 * @return The additional path information in the API request URI, excluding any query parameters. If the API is
	 *         "https://api.example/path/name?param=1" then this will return "/path/name". This would return null
	 *         e.g. if the request URI was "https://api.example"
	 */
	public String getPathInfo();

	/**
	 * @return The API request URI, including query parameters
	 */

	public String getRequestURI();

	/**
	 * @return The remote host
	 */
	public String getRemoteHost();
}
