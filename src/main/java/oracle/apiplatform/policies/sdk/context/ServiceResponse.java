/*
 * Incoming service response that adds read access to its status code and status text.
 */
package oracle.apiplatform.policies.sdk.context;

public interface ServiceResponse extends IncomingMessage {

	public String getStatusText();

	public int getStatusCode();

}
