/*
 * Pseudo-locale bundle for ar_XB that keeps the English text of every base pattern but wraps it in
 * square brackets and Unicode bidirectional controls, which make the enclosed text render right to
 * left.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_ar_XB extends ListResourceBundle {

    /**
     * These keys must equal those in ServicesBundle character for character, since lookup matches
     * the string and this class shares no constants with the base.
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
     * Placeholders stay inside the wrapped text, so the same positional arguments as in the base
     * bundle fill them.
     */
    @Override
    protected Object[][] getContents() {
        // Every entry has the form "[", right-to-left mark U+200F, right-to-left override U+202E,
        // the English pattern, pop directional formatting U+202C, U+200F, "]": the override makes
        // the enclosed characters, substituted values included, display reversed, and the pop ends
        // it before the closing bracket.
        return new Object[][] {
                { VALID_IMPL_MISSING_FIELD,
                        "[\u200F\u202EMissing field \"{0}\".\u202C\u200F]" },
                { VALID_IMPL_WRONG_KEY,
                        "[\u200F\u202EUnknown key: \"{0}\".\u202C\u200F]" },
                { VALID_IMPL_WRONG_TYPE,
                        "[\u200F\u202EWrong type for field \"{0}\". Expect \"{1}\" but got \"{2}\".\u202C\u200F]" },
                { VALID_IMPL_ARRAY_NO_ELEMENT,
                        "[\u200F\u202EArray \"{0}\" contains no element.\u202C\u200F]" },
                { VALID_IMPL_EMPTY_VALUE,
                        "[\u200F\u202EEmpty value for: \"{0}\".\u202C\u200F]" },
                { VALID_IMPL_EMPTY_VALUE2,
                        "[\u200F\u202EEither \"{0}\" or \"{1}\" needs to be configured.\u202C\u200F]" },
                { VALID_IMPL_INVALID_URL,
                        "[\u200F\u202EInvalid url \"{0}\", for field \"{1}\".\u202C\u200F]" },
                { VALID_IMPL_INVALID_RESOURCE,
                        "[\u200F\u202EInvalid resource \"{0}\", for field \"{1}\".\u202C\u200F]" },
                { VALID_IMPL_INVALID_RESOURCE_SPL,
                        "[\u200F\u202EInvalid Resource \"{0}\", contains invalid characters\u202C\u200F]" },
                { VALID_IMPL_INVALID_VALUE,
                        "[\u200F\u202EInvalid value \"{0}\", for field \"{1}\".\u202C\u200F]" },
                { VALID_IMPL_VALUE_NOT_TRIMMED,
                        "[\u200F\u202EValue \"{0}\" of field \"{1}\" is not trimmed. Please remove the leading and trailing white spaces\u202C\u200F]" }
                        };
    }

}
