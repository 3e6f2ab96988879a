package oracle.apiplatform.policies.sdk.exceptions;

import java.io.Serializable;

import oracle.apiplatform.common.APIPlatformRuntimeException;
import oracle.apiplatform.common.l10n.ILocalizedException;
import oracle.apiplatform.common.l10n.Text;
import oracle.apiplatform.policies.sdk.Messages;

public class InvalidDataException extends APIPlatformRuntimeException
{

   public static final long serialVersionUID = 1L;

   /**
    * Constructs an <code>InvalidDataException</code> exception with the required text.
    */
   public InvalidDataException(Text text, Serializable... params)
   {
      super(text, params);
   }

   /**
    * Constructs an <code>InvalidDataException</code> exception with a message and a cause.
    */
   protected InvalidDataException(String message, Throwable cause)
   {
      super(message, cause);
   }

   /**
    * Constructs an <code>InvalidDataException</code> exception with the required text and
    * parameters.
    * 
    * @param params The parameters array. If the length of the array is higher than the maximum
    *            parameter index (i.e., for template "Something {0} or {1}" and parameters of
    *            {{@literal "}a{@literal "}, {@literal "}b{@literal "}, {@literal "}c{@literal "}}, the third
    *            ({@literal "}c{@literal "}) parameter is ignored.
    */

   protected InvalidDataException(Text text, Throwable cause, Serializable... params)
   {
      super(text, cause, params);
   }

   /**
    * Converts a throwable into an InvalidDataException.
    * 
    * @param origin The thrown exception.
    * @return An InvalidDataException instance. If the origin is an instance of
    *         InvalidDataException, it's returned as-is. Otherwise the origin is wrapped into a new
    *         instance.
    */
   public static InvalidDataException newEx(Throwable origin)
   {
      // An existing InvalidDataException is returned as the same instance, so repeated conversion
      // never nests wrappers.
      if (origin instanceof InvalidDataException)
         return (InvalidDataException) origin;

      // Localized exceptions keep their text and parameters so the message stays translatable; a
      // null text drops to the plain message path below.
      if (origin instanceof ILocalizedException) {
         ILocalizedException lx = (ILocalizedException) origin;
         Text text = lx.getText();

         if (text != null)
            return new InvalidDataException(text, origin, lx.getParams());
      }

      // Fallback keeps the origin as cause and reuses its raw message, which may be null.
      return new InvalidDataException(origin.getMessage(), origin);
   }

   /**
    * Factory helpers pair each message key with the attribute name that fills its template.
    */
   public static InvalidDataException newInvalidData(String attrname)
   {
      return new InvalidDataException(Messages.DATA_INVALID_ATTR, attrname);
   }

   /**
    * The index is boxed into the parameters, so the message can point at the element of a list
    * attribute that failed.
    */
   public static InvalidDataException newInvalidData(String attrname, int idx)
   {
      return new InvalidDataException(Messages.DATA_INVALID_ATTR_IDX, attrname, idx);
   }

   public static InvalidDataException newMissingData(String attrname)
   {
      return new InvalidDataException(Messages.DATA_MISSING_ATTR, attrname);
   }

}
