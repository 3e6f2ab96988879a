/*
 * Checked exception a policy throws to fail a request with a chosen HTTP status;
 * BaseAction.process records its id and detail and turns it into an ActionProcessingError.
 */
package oracle.apiplatform.policies.sdk.exceptions;

public class PolicyProcessingException extends Exception
{
   private static final long serialVersionUID = 1L;
   private String mId;
   private String mDetail;
   private int mHttpCode;
   
   public PolicyProcessingException(String id, int httpCode, String message, String detail)
   {
      // Detail is set after delegating, so it stays null when the three-argument constructor is
      // used.
      this(id, httpCode, message);
      mDetail = detail;
   }

   public PolicyProcessingException(String id, int httpCode, String message)
   {
      super(message);
      mId = id;
      mHttpCode = httpCode;
   }
   
   public String getId()
   {
      return mId;
   }
   
   public String getDetail()
   {
      return mDetail;
   }
   
   public int getHttpCode()
   {
      return mHttpCode;
   }

   
}
