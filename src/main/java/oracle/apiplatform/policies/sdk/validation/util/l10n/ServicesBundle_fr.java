/*
 * Provides the French validation messages as a ListResourceBundle selected for locales with
 * language fr. It is keyed by the same strings as the sibling locale classes.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_fr extends ListResourceBundle {
    /**
     * Key field values equal the field names, and lookups depend only on these strings matching
     * across the locale classes.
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
        // The doubled apostrophe in n''est is the java.text.MessageFormat escape for one literal
        // quote. A single apostrophe would open a quoted span and leave the placeholders after it
        // unfilled. With arguments ("abc", "nom"), VALID_IMPL_INVALID_VALUE formats to La valeur
        // "abc" n'est pas valide pour le champ "nom".
        return new Object[][] {
                {VALID_IMPL_MISSING_FIELD, "Champ \"{0}\" manquant."},
                {VALID_IMPL_WRONG_KEY, "Clé inconnue : \"{0}\"."},
                {VALID_IMPL_WRONG_TYPE, "Le type pour le champ \"{0}\" est incorrect. Attendu : \"{1}\", obtenu : \"{2}\"."},
                {VALID_IMPL_ARRAY_NO_ELEMENT, "Le tableau \"{0}\" ne contient aucun élément."},
                {VALID_IMPL_EMPTY_VALUE, "Valeur vide pour \"{0}\"."},
                {VALID_IMPL_EMPTY_VALUE2, "\"{0}\" ou \"{1}\" doit être configuré."},
                {VALID_IMPL_INVALID_URL, "URL \"{0}\" non valide pour le champ \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE, "Ressource \"{0}\" non valide pour le champ \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE_SPL, "Ressource \"{0}\" non valide, elle contient des caractères non valides"},
                {VALID_IMPL_INVALID_VALUE, "La valeur \"{0}\" n''est pas valide pour le champ \"{1}\"."},
                {VALID_IMPL_VALUE_NOT_TRIMMED, "La valeur \"{0}\" du champ \"{1}\" n''est pas tronquée. Enlevez les caractères non imprimables de début et de fin."}
        };
    }
}
