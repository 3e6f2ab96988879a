/*
 * Provides the Italian validation messages as a ListResourceBundle selected for locales with
 * language it. It shares its key strings with the other locale classes, so one key maps to the
 * Italian wording.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_it extends ListResourceBundle {

    /**
     * Each key field holds its own name as its value. Changing a value here without the same
     * change in the other locale classes would make Italian lookups for the old key fall back to
     * the parent bundle.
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

    @Override
    protected Object[][] getContents() {
        // L''array uses the MessageFormat escape for an apostrophe, so formatting
        // VALID_IMPL_ARRAY_NO_ELEMENT with ("headers") gives L'array "headers" non contiene
        // elementi. A lone apostrophe would quote out the {0} placeholder.
        return new Object[][]{
                {VALID_IMPL_MISSING_FIELD, "Campo \"{0}\" mancante."},
                {VALID_IMPL_WRONG_KEY, "Chiave sconosciuta: \"{0}\"."},
                {VALID_IMPL_WRONG_TYPE, "Tipo errato per il campo \"{0}\". Previsto \"{1}\", ma ricevuto \"{2}\"."},
                {VALID_IMPL_ARRAY_NO_ELEMENT, "L''array \"{0}\" non contiene elementi."},
                {VALID_IMPL_EMPTY_VALUE, "Valore vuoto per: \"{0}\"."},
                {VALID_IMPL_EMPTY_VALUE2, "Configurare \"{0}\" o \"{1}\"."},
                {VALID_IMPL_INVALID_URL, "URL \"{0}\" non valido per il campo \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE, "Risorsa \"{0}\" non valida per il campo \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE_SPL, "Risorsa \"{0}\" non valida; contiene caratteri non validi"},
                {VALID_IMPL_INVALID_VALUE, "Valore \"{0}\" non valido per il campo \"{1}\"."},
                {VALID_IMPL_VALUE_NOT_TRIMMED, "Il valore \"{0}\" del campo \"{1}\" non è rifinito. Rimuovere gli spazi vuoti iniziali e finali"}
        };
    }
}
