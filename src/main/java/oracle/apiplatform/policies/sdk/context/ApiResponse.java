/*
 * Outgoing API response with a status code and status text, whose setters return ApiResponse so
 * calls can be chained.
 */
package oracle.apiplatform.policies.sdk.context;

public interface ApiResponse extends OutgoingMessage {

	public ApiResponse setStatusCode(int statusCode);

	public int getStatusCode();

	public String getStatusText();

	public ApiResponse setStatusText(String statusLine);

}
