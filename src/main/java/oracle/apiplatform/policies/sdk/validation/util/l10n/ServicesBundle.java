/*
 * Base ListResourceBundle holding the English message pattern for each validation key, used as the
 * fallback when a locale variant lacks a key. Each key constant's value equals its own name, and
 * Messages builds its Text ids from these constants.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle extends ListResourceBundle {

    /**
     * The locale bundles repeat these exact strings; a key spelled differently in a variant is not
     * found there, and this base entry is used instead.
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
     * Placeholders are positional: the URL and resource validators pass the checked value, then
     * the field name, matching {0} and {1}. WRONG_TYPE takes three values, and
     * INVALID_RESOURCE_SPL places only the first of the arguments it is given, so the display name
     * passed with it does not appear.
     */
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
                { VALID_IMPL_MISSING_FIELD, "Missing field \"{0}\"." },
                { VALID_IMPL_WRONG_KEY, "Unknown key: \"{0}\"." },
                { VALID_IMPL_WRONG_TYPE,
                        "Wrong type for field \"{0}\". Expect \"{1}\" but got \"{2}\"." },
                { VALID_IMPL_ARRAY_NO_ELEMENT,
                        "Array \"{0}\" contains no element." },
                { VALID_IMPL_EMPTY_VALUE, "Empty value for: \"{0}\"." },
                { VALID_IMPL_EMPTY_VALUE2,
                        "Either \"{0}\" or \"{1}\" needs to be configured." },
                { VALID_IMPL_INVALID_URL,
                        "Invalid url \"{0}\", for field \"{1}\"." },
                { VALID_IMPL_INVALID_RESOURCE,
                        "Invalid resource \"{0}\", for field \"{1}\"." },
                { VALID_IMPL_INVALID_RESOURCE_SPL,
                        "Invalid Resource \"{0}\", contains invalid characters" },
                { VALID_IMPL_INVALID_VALUE,
                        "Invalid value \"{0}\", for field \"{1}\"." },
                { VALID_IMPL_VALUE_NOT_TRIMMED,
                        "Value \"{0}\" of field \"{1}\" is not trimmed. Please remove the leading and trailing white spaces" }
        };
    }

}
