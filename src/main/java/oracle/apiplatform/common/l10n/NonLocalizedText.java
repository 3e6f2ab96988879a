package oracle.apiplatform.common.l10n;

import java.util.Locale;

/**
 * A text that reads the same in every locale; the text is its own id.
 */
public class NonLocalizedText implements Text {

    private final String mText;

    public NonLocalizedText(String text) {
        mText = text;
    }

    @Override
    public String id() {
        return mText;
    }

    @Override
    public String getText(Locale locale) {
        // The locale is ignored. In APIPlatformRuntimeException the text still passes through
        // MessageFormat.
        return mText;
    }
}
