/*
 * Supplies Korean texts for the validation error messages as a ListResourceBundle, so
 * ResourceBundle.getBundle picks this class by its _ko name suffix when the requested locale is
 * Korean. Each public static key names one message, and getContents pairs that key with a text
 * pattern whose numbered placeholders are filled with the field names and values passed in by the
 * caller.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_ko extends ListResourceBundle {    

    /**
     * Each key's value equals its own name, and the same eleven keys are declared in every locale
     * bundle of this package, so one lookup key works for all languages; a key missing from this
     * array is looked up in the parent bundle instead.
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
  
    //The resource for ko    
    @Override
    protected Object[][] getContents() {
        // Korean particles such as 이(가) and 을(를) give both forms because the word that lands in
        // the placeholder is not known in advance, so any new Korean text with a placeholder
        // before a particle should follow the same pattern.
        return new Object[][] {
           {
               VALID_IMPL_MISSING_FIELD, "\"{0}\" 필드가 누락되었습니다."
           },         
           {
               VALID_IMPL_WRONG_KEY, "알 수 없는 키: \"{0}\"."
           },               
           {
               VALID_IMPL_WRONG_TYPE, "\"{0}\" 필드에 대한 유형이 잘못되었습니다. \"{1}\"이(가) 필요하지만 \"{2}\"을(를) 가져왔습니다."
           },               
           {
               VALID_IMPL_ARRAY_NO_ELEMENT, "\"{0}\" 배열에 포함된 요소가 없습니다."
           },                
           {
               VALID_IMPL_EMPTY_VALUE, "\"{0}\"에 대한 값이 비어 있습니다."
           },               
           {
               VALID_IMPL_EMPTY_VALUE2, "\"{0}\" 또는 \"{1}\"을(를) 구성해야 합니다."
           },                
           {
               VALID_IMPL_INVALID_URL, "\"{1}\" 필드에 대한 URL \"{0}\"이(가) 부적합합니다."
           },                
           {
               VALID_IMPL_INVALID_RESOURCE, "\"{1}\" 필드에 대한 \"{0}\" 리소스가 부적합합니다."
           },
           {
               VALID_IMPL_INVALID_RESOURCE_SPL, "\"{0}\" 리소스가 부적합합니다. 부적합한 문자가 포함되어 있습니다."
           },               
           {
               VALID_IMPL_INVALID_VALUE, "\"{1}\" 필드에 대한 \"{0}\" 값이 부적합합니다."
           },                
           {
               VALID_IMPL_VALUE_NOT_TRIMMED, "\"{1}\" 필드의 \"{0}\" 값이 잘리지 않았습니다. 선행 및 후행 공백을 제거하십시오."
           }                
        };
    }
}
