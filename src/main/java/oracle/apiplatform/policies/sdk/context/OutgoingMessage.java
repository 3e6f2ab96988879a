package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Adds setters to the message; each setter returns this message for chaining.
 */
public interface OutgoingMessage extends IncomingMessage {

	public OutgoingMessage setBody(Body body) throws IOException;

	/**
	 * As opposed to getBody this will return a default Body if none has been set yet.
	 * 
	 * @return The Body.
	 */
	public Body getOrDefaultBody() throws IOException;

	public OutgoingMessage setHeader(String name, String value);

	/**
	 * @param headers
	 *            The headers. All values must be non null
	 * @return
	 */
	public OutgoingMessage setHeaders(Map<String, List<String>> headers);

	public Map<String, List<String>> getOrDefaultHeaders();

	public OutgoingMessage withoutHeader(String name);
}
