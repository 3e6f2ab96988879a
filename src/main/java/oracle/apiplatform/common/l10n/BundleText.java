package oracle.apiplatform.common.l10n;

import java.util.Locale;

/**
 * A text kept in a resource bundle under its id.
 */
public class BundleText implements Text {

    private final BundleLookup mLookup;
    private final String mId;

    public BundleText(BundleLookup lookup, String id) {
        mLookup = lookup;
        mId = id;
    }

    @Override
    public String id() {
        return mId;
    }

    @Override
    public String getText(Locale locale) {
        // The text is resolved on every call, so the locale is chosen at read time.
        return mLookup.getString(mId, locale);
    }
}
