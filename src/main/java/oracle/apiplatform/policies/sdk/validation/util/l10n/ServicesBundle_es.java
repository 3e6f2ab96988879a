/*
 * Holds the Spanish validation messages as a ListResourceBundle chosen for locales with language
 * es. It uses the same key strings as the sibling locale classes, so one key resolves to the
 * matching Spanish text.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_es extends ListResourceBundle{

    /**
     * Each key field's value equals its name, and the message lookup matches on that string rather
     * than on the field.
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
        // In VALID_IMPL_EMPTY_VALUE2 the two literals join at compile time into one constant. The
        // no-break space U+00A0 after configurar keeps that word on the same line as the first
        // quoted field, so with arguments ("a", "b") the text reads Se debe configurar "a" o "b".
        // Placeholder numbers match the English ones, so callers pass arguments in the same order.
        return new Object[][] {
                {VALID_IMPL_MISSING_FIELD, "Falta el campo \"{0}\"."},
                {VALID_IMPL_WRONG_KEY, "Clave desconocida: \"{0}\"."},
                {VALID_IMPL_WRONG_TYPE, "Tipo incorrecto para el campo \"{0}\". Se esperaba \"{1}\" pero se ha obtenido \"{2}\"."},
                {VALID_IMPL_ARRAY_NO_ELEMENT, "La matriz \"{0}\" no contiene ningún elemento."},
                {VALID_IMPL_EMPTY_VALUE, "Valor vacío para: \"{0}\"."},
                {VALID_IMPL_EMPTY_VALUE2, "Se debe configurar\u00a0"+"\"{0}\" o \"{1}\"."},
                {VALID_IMPL_INVALID_URL, "URL \"{0}\" no válida, para el campo \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE, "Recurso \"{0}\" no válido, para el campo \"{1}\"."},
                {VALID_IMPL_INVALID_RESOURCE_SPL, "Recurso \"{0}\" no válido, contiene caracteres no válidos"},
                {VALID_IMPL_INVALID_VALUE, "Valor \"{0}\" no válido, para el campo \"{1}\"."},
                {VALID_IMPL_VALUE_NOT_TRIMMED, "El valor \"{0}\" del campo \"{1}\" no está recortado. Elimine los espacios en blanco del principio y del final"}
        };
    }
}
