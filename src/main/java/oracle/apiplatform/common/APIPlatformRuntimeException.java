/*
 * Carries either a plain message or a localizable Text together with its parameters. getMessage
 * formats the Text in the default locale each time it is called, while plain messages pass through
 * unchanged. A JSON location can be attached after construction.
 */
package oracle.apiplatform.common;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.apiplatform.common.l10n.ILocalizedException;
import oracle.apiplatform.common.l10n.Text;

/**
 * Unchecked exception whose message is either plain or a text filled with its parameters in the
 * default locale. It may also keep where in a JSON document the fault is.
 */
public class APIPlatformRuntimeException extends RuntimeException implements ILocalizedException {

    private static final long serialVersionUID = 1L;

    private final Text mText;
    private final Serializable[] mParams;
    /**
     * Not final, so it can be set after the exception is created; it stays null until setLocation
     * is called.
     */
    private String mLocation;

    public APIPlatformRuntimeException(String message) {
        this(message, null);
    }

    public APIPlatformRuntimeException(String message, Throwable cause) {
        super(message, cause);
        mText = null;
        // An empty array rather than null, so getParams on a plain-message exception can be
        // iterated.
        mParams = new Serializable[0];
    }

    public APIPlatformRuntimeException(Text text, Serializable... params) {
        this(text, null, params);
    }

    public APIPlatformRuntimeException(Text text, Throwable cause, Serializable... params) {
        // Only the cause reaches the superclass, so the text-based form gets its message from
        // getMessage below.
        super(cause);
        mText = text;
        mParams = params;
    }

    @Override
    public Text getText() {
        return mText;
    }

    @Override
    public Serializable[] getParams() {
        return mParams;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    @Override
    public String getMessage() {
        if (mText == null) {
            return super.getMessage();
        }
        // The text is a MessageFormat pattern; for example, the pattern "Missing {0}" with the
        // single parameter "id" gives "Missing id".
        return MessageFormat.format(mText.getText(Locale.getDefault()), (Object[]) mParams);
    }
}
