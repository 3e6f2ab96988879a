package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.internet.ContentType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;

/**
 * The body content can be taken as one representation at a time; switching between JSON object,
 * JSON array and DOM node is refused.
 */
public interface Body {

	/**
	 * Open a new input stream to the contents of this object.
	 * 
	 * @return The input stream, or <code>null</code> if there is no content
	 * @throws IOException
	 *             If there was a problem obtaining an input stream for this content
	 */
	public InputStream asStream() throws IOException;

	/**
	 * Return the content as a string, decoded with the charset of the Content-Type if there is one.
	 * 
	 * @return The content as a string
	 * @throws IOException
	 *             If there was a problem reading or decoding the content
	 */
	public String asString() throws IOException;

	/**
	 * Parses the body and returns it as a JSON object. The parsed object is kept and returned on later calls.
	 * 
	 * @return The JSON Object for this body
	 * @throws IOException
	 *             If there was a problem reading the content, if the content is not a JSON object, or if the body was
	 *             already taken as a JSON array or DOM node
	 */
	public JSONObject asJSONObject() throws IOException;

	/**
	 * Parses the body and returns it as a JSON array. The parsed array is kept and returned on later calls.
	 * 
	 * @return The JSON array for this body
	 * @throws IOException
	 *             If there was a problem reading the content, if the content is not a JSON array, or if the body was
	 *             already taken as a JSON object or DOM node
	 */
	public JSONArray asJSONArray() throws IOException;

	/**
	 * Returns the body as DOM node. The node is kept and returned on later calls.
	 * 
	 * @return The Node
	 * @throws IOException
	 *             If the body was already taken as a JSON object or array
	 */
	public Node asNode() throws IOException;

	/**
	 * @return The content type
	 */
	public ContentType getContentType();

}
