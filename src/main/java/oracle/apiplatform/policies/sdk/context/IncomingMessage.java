package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Read-only view of a message's headers and body.
 */
public interface IncomingMessage {
	
	public Body getBody() throws IOException;
	
	/**
	 * Get the value for the header as a string
	 * @param name The header name.
	 * @return The value of the header.
	 */
	public String getHeader(String name) throws IOException;
	
	/**
	 * @return The mapping of header name to list of header values.
	 */
	public Map<String, List<String>> getHeaders() throws IOException;

}
