/*
 * German translations of the validation messages, with keys and placeholders identical to the base
 * bundle; under the standard ResourceBundle naming, the _de suffix makes it the variant for German
 * locales, falling back to the base for any missing key.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_de extends ListResourceBundle {

    /**
     * Values must stay equal to the base keys, because lookup matches this string, not the field.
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
     * Umlauts are written as escapes (U+00FC for ü, U+00E4 for ä), so the source file's encoding
     * cannot change them. Each translation must keep every placeholder of its English pattern:
     * WRONG_TYPE still uses {0} for the field, {1} for the expected and {2} for the received type,
     * and EMPTY_VALUE2 keeps both {0} and {1}.
     */
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
                { VALID_IMPL_MISSING_FIELD, "Feld \"{0}\" fehlt." },
                { VALID_IMPL_WRONG_KEY,
                        "Unbekannter Schl\u00FCssel: \"{0}\"." },
                { VALID_IMPL_WRONG_TYPE,
                        "Falscher Typ f\u00FCr Feld \"{0}\". \"{1}\" wurde erwartet, aber \"{2}\" wurde ermittelt." },
                { VALID_IMPL_ARRAY_NO_ELEMENT,
                        "Array \"{0}\" enth\u00E4lt kein Element." },
                { VALID_IMPL_EMPTY_VALUE, "Leerer Wert f\u00FCr: \"{0}\"." },
                { VALID_IMPL_EMPTY_VALUE2,
                        "\"{0}\" oder \"{1}\" muss konfiguriert werden." },
                { VALID_IMPL_INVALID_URL,
                        "Ung\u00FCltige URL \"{0}\" f\u00FCr Feld \"{1}\"." },
                { VALID_IMPL_INVALID_RESOURCE,
                        "Ung\u00FCltige Ressource \"{0}\" f\u00FCr Feld \"{1}\"." },
                { VALID_IMPL_INVALID_RESOURCE_SPL,
                        "Ung\u00FCltige Ressource \"{0}\". Enth\u00E4lt ung\u00FCltige Zeichen" },
                { VALID_IMPL_INVALID_VALUE,
                        "Ung\u00FCltiger Wert \"{0}\" f\u00FCr Feld \"{1}\"." },
                { VALID_IMPL_VALUE_NOT_TRIMMED,
                        "Wert \"{0}\" von Feld \"{1}\" ist nicht abgeschnitten. Entfernen Sie die vor- und nachgestellten Leerzeichen" } };
    }

}
