/*
 * Pseudo-locale bundle for en_XA: every base pattern keeps its English words and placeholders but
 * is wrapped as "[PX][...]" and padded before the closing bracket with accented Latin letters.
 * Longer messages get more padding: one letter after the missing-field text, eleven after
 * wrong-type and twenty-three after the not-trimmed message.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_en_XA extends ListResourceBundle {

    /**
     * Keys repeat the base names exactly; a differing key would miss here and fall back to the
     * English base text.
     */
    public static String VALID_IMPL_MISSING_FIELD = "VALID_IMPL_MISSING_FIELD";

    public static String VALID_IMPL_WRONG_KEY = "VALID_IMPL_WRONG_KEY";

    public static String VALID_IMPL_WRONG_TYPE = "VALID_IMPL_WRONG_TYPE";

    public static String VALID_IMPL_ARRAY_NO_ELEMENT = "VALID_IMPL_ARRAY_NO_ELEMENT";

    public static String VALID_IMPL_EMPTY_VALUE = "VALID_IMPL_EMPTY_VALUE";

    public static String VALID_IMPL_EMPTY_VALUE2 = "VALID_IMPL_EMPTY_VALUE2";

    public static String VALID_IMPL_INVALID_URL = "VALID_IMPL_INVALID_URL";

    public static String VALID_IMPL_INVALID_RESOURCE = "VALID_IMPL_INVALID_RESOURCE";
    
    public static String VALID_IMPL_INVALID_RESOURCE_SPL = "VALID_IMPL_INVALID_RESOURCE_SPL";

    public static String VALID_IMPL_INVALID_VALUE = "VALID_IMPL_INVALID_VALUE";

    public static String VALID_IMPL_VALUE_NOT_TRIMMED = "VALID_IMPL_VALUE_NOT_TRIMMED";

    /**
     * Padding cycles through U+00E9 é, U+00EB ë and U+017E ž. The pieces joined with + are
     * compile-time constants, so each becomes one pattern string. Placeholders keep the base
     * order, so the same positional arguments fill them, while the "[PX][" prefix and the padding
     * surround the whole formatted message.
     */
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
                { VALID_IMPL_MISSING_FIELD,
                        "[PX][Missing field \"{0}\". \u00e9]" },
                { VALID_IMPL_WRONG_KEY,
                        "[PX][Unknown key: \"{0}\". \u00e9]" },
                { VALID_IMPL_WRONG_TYPE,
                        "[PX][Wrong type for field \"{0}\". Expect \"{1}\" "
                                + "but got \"{2}\". \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
                { VALID_IMPL_ARRAY_NO_ELEMENT,
                        "[PX][Array \"{0}\" contains no element. \u00e9\u00eb\u017e\u00e9]" },
                { VALID_IMPL_EMPTY_VALUE,
                        "[PX][Empty value for: \"{0}\". \u00e9]" },
                { VALID_IMPL_EMPTY_VALUE2,
                        "[PX][Either \"{0}\" or \"{1}\" needs to be configured. "
                                + "\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" },
                { VALID_IMPL_INVALID_URL,
                        "[PX][Invalid url \"{0}\", for field \"{1}\". \u00e9\u00eb\u017e\u00e9\u00eb]" },
                { VALID_IMPL_INVALID_RESOURCE,
                        "[PX][Invalid resource \"{0}\", for field \"{1}\". \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
                
                { VALID_IMPL_INVALID_RESOURCE_SPL,
                        "[PX][Invalid Resource \"{0}\", contains invalid characters \u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9]" },
                { VALID_IMPL_INVALID_VALUE,
                        "[PX][Invalid value \"{0}\", for field \"{1}\". \u00e9\u00eb\u017e\u00e9\u00eb\u017e]" },
                { VALID_IMPL_VALUE_NOT_TRIMMED,
                        "[PX][Value \"{0}\" of field \"{1}\" is not trimmed. Please remove the leading and trailing white spaces "
                                + "\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb\u017e\u00e9\u00eb]" } };
    }

}
