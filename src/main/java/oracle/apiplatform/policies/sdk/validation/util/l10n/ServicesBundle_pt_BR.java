/*
 * Supplies Brazilian Portuguese texts for the validation error messages as a ListResourceBundle,
 * chosen by ResourceBundle.getBundle through the _pt_BR suffix; a failed lookup here falls back to
 * a pt bundle and then to the base bundle. Each public static key names one message, and
 * getContents maps it to a pattern with numbered placeholders that the caller's arguments fill in
 * index order.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_pt_BR extends ListResourceBundle {
    
    /**
     * Keys equal their own names and match those of the other locale bundles, so renaming one here
     * alone would break the lookup for this language only.
     */
    static public String VALID_IMPL_MISSING_FIELD = "VALID_IMPL_MISSING_FIELD";
    static public String VALID_IMPL_WRONG_KEY = "VALID_IMPL_WRONG_KEY";
    static public String VALID_IMPL_WRONG_TYPE = "VALID_IMPL_WRONG_TYPE";
    static public String VALID_IMPL_ARRAY_NO_ELEMENT = "VALID_IMPL_ARRAY_NO_ELEMENT";
    static public String VALID_IMPL_EMPTY_VALUE = "VALID_IMPL_EMPTY_VALUE";
    static public String VALID_IMPL_EMPTY_VALUE2 = "VALID_IMPL_EMPTY_VALUE2";
    static public String VALID_IMPL_INVALID_URL = "VALID_IMPL_INVALID_URL";
    static public String VALID_IMPL_INVALID_RESOURCE = "VALID_IMPL_INVALID_RESOURCE";
    static public String VALID_IMPL_INVALID_RESOURCE_SPL = "VALID_IMPL_INVALID_RESOURCE_SPL";
    static public String VALID_IMPL_INVALID_VALUE = "VALID_IMPL_INVALID_VALUE";
    static public String VALID_IMPL_VALUE_NOT_TRIMMED = "VALID_IMPL_VALUE_NOT_TRIMMED";
  
    //The resource for pt_BR   
    @Override
    protected Object[][] getContents() {
        // ListResourceBundle reads this array into its lookup map on the first getObject call, and
        // a null key or value in it throws NullPointerException. For VALID_IMPL_INVALID_URL,
        // VALID_IMPL_INVALID_RESOURCE and VALID_IMPL_INVALID_VALUE, {0} is the rejected value and
        // {1} the field, so a URL x for field y reads Url inválido "x" para o campo "y".
        return new Object[][] {
           {
               VALID_IMPL_MISSING_FIELD, "Falta o campo \"{0}\"."
           },         
           {
               VALID_IMPL_WRONG_KEY, "Chave desconhecida: \"{0}\"."
           },               
           {
               VALID_IMPL_WRONG_TYPE, "Tipo errado para o campo \"{0}\". Esperava-se \"{1}\", mas foi obtido \"{2}\"."
           },               
           {
               VALID_IMPL_ARRAY_NO_ELEMENT, "O array \"{0}\" não contém elemento."
           },                
           {
               VALID_IMPL_EMPTY_VALUE, "Valor vazio para: \"{0}\"."
           },               
           {
               VALID_IMPL_EMPTY_VALUE2, "\"{0}\" ou \"{1}\" precisa ser configurado."
           },                
           {
               VALID_IMPL_INVALID_URL, "Url inválido \"{0}\" para o campo \"{1}\"."
           },                
           {
               VALID_IMPL_INVALID_RESOURCE, "Recurso inválido \"{0}\" para o campo \"{1}\"."
           },
           {
               VALID_IMPL_INVALID_RESOURCE_SPL, "Recurso inválido \"{0}\"; ele contém caracteres inválidos"
           },               
           {
               VALID_IMPL_INVALID_VALUE, "Valor inválido \"{0}\" para o campo \"{1}\"."
           },                
           {
               VALID_IMPL_VALUE_NOT_TRIMMED, "O valor \"{0}\" do campo \"{1}\" não foi removido. Remova os espaços em branco à direita e à esquerda."
           }                
        };
    }
}
