package oracle.apiplatform.policies.sdk.context;

import java.io.IOException;

import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;

/**
 * A request to an external host that is sent asynchronously; the result arrives through its
 * callback.
 */
public interface ExternalServiceCallout extends ServiceRequest {

	/**
	 * Send the request and receive the response asynchronously. The callback provided will be called when the response
	 * is received with either the response or the exception in case of an error.
	 * 
	 * @param callback
	 * @throws IOException
	 */
	public void sendAsync(Callback callback) throws IOException;

	/**
	 * Called with the HTTP response, or with the exception if sending the request to the back-end service failed.
	 */
	public static interface Callback {

		/**
		 * @param response
		 * @throws PolicyProcessingException
		 */
		public boolean onCompleted(ServiceResponse response) throws PolicyProcessingException;

		/**
		 * @param t
		 *            The {@link Throwable} associated with the failure.
		 * @throws PolicyProcessingException
		 */
		public boolean onThrowable(Throwable t) throws PolicyProcessingException;

	}
}
