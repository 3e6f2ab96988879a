/*
 * Supplies validation messages for the en_XC locale as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by the class-name suffix when asked for that locale. The public
 * string fields serve as lookup keys, each equal to its own name, and getContents pairs every key
 * with its text. Each text sits inside double square brackets and holds a source path, the key and
 * the English message, split by ":::". A rendered message therefore shows which key produced it.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_en_XC extends ListResourceBundle {
    /**
     * Keys are plain strings that match those of the sibling locale classes in this package, so
     * getString with one key resolves in whichever bundle getBundle selects. A key absent here
     * falls back through the parent chain, and getString throws MissingResourceException if no
     * bundle in the chain has it.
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
     * ListResourceBundle calls getContents on the first lookup and caches the pairs, so the texts
     * stay fixed for the life of the loaded bundle. A null key or value makes that first lookup
     * throw NullPointerException, and if a key appears twice the later pair wins.
     */
    @Override
    protected Object[][] getContents() {
        // Placeholders {0} to {2} stay inside the wrapped text, so formatting still fills them.
        // For example, VALID_IMPL_WRONG_TYPE with arguments ("port", "int", "string") yields the
        // bracketed prefix followed by Wrong type for field "port". Expect "int" but got "string".
        return new Object[][]{
                {VALID_IMPL_MISSING_FIELD, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_MISSING_FIELD:::Missing field \"{0}\".]]"},
                {VALID_IMPL_WRONG_KEY, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_WRONG_KEY:::Unknown key: \"{0}\".]]"},
                {VALID_IMPL_WRONG_TYPE, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_WRONG_TYPE:::Wrong type for field \"{0}\". Expect \"{1}\" but got \"{2}\".]]"},
                {VALID_IMPL_ARRAY_NO_ELEMENT, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_ARRAY_NO_ELEMENT:::Array \"{0}\" contains no element.]]"},
                {VALID_IMPL_EMPTY_VALUE, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_EMPTY_VALUE:::Empty value for: \"{0}\".]]"},
                {VALID_IMPL_EMPTY_VALUE2, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_EMPTY_VALUE2:::Either \"{0}\" or \"{1}\" needs to be configured.]]"},
                {VALID_IMPL_INVALID_URL, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_INVALID_URL:::Invalid url \"{0}\", for field \"{1}\".]]"},
                {VALID_IMPL_INVALID_RESOURCE, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_INVALID_RESOURCE:::Invalid resource \"{0}\", for field \"{1}\".]]"},
                {VALID_IMPL_INVALID_RESOURCE_SPL, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_INVALID_RESOURCE_SPL:::Invalid Resource \"{0}\", contains invalid characters]]"},
                {VALID_IMPL_INVALID_VALUE, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_INVALID_VALUE:::Invalid value \"{0}\", for field \"{1}\".]]"},
                {VALID_IMPL_VALUE_NOT_TRIMMED, "[[apiplatform_policies/source/modules/policies/sdk/src/main/java/oracle/apiplatform/policies/sdk/validation/util/l10n/ServicesBundle.java:::VALID_IMPL_VALUE_NOT_TRIMMED:::Value \"{0}\" of field \"{1}\" is not trimmed. Please remove the leading and trailing white spaces]]"}
        };
    }
}
