/*
 * Supplies Traditional Chinese texts for the validation error messages as a ListResourceBundle,
 * selected by ResourceBundle.getBundle through the _zh_TW suffix. The public static keys name the
 * messages, and getContents maps each to a pattern whose numbered placeholders receive the
 * caller's arguments by index rather than by position in the sentence.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_zh_TW extends ListResourceBundle {    

    /**
     * Keys equal their own names and match those of the other locale bundles, so a caller's single
     * key constant resolves in whichever language is loaded.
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
  
    //The resource for zh_TW    
    @Override
    protected Object[][] getContents() {
        // Here {1} comes before {0} in several texts, as in 欄位 "{1}" 的值 "{0}" 無效, while the
        // arguments still mean value then field; a translation may therefore reorder placeholders
        // freely but must keep each index tied to its argument.
        return new Object[][] {
           {
               VALID_IMPL_MISSING_FIELD, "遺漏欄位 \"{0}\"."
           },         
           {
               VALID_IMPL_WRONG_KEY, "不明的索引鍵: \"{0}\"."
           },               
           {
               VALID_IMPL_WRONG_TYPE, "欄位 \"{0}\" 的類型錯誤. 預期應為 \"{1}\", 但實際為 \"{2}\"."
           },               
           {
               VALID_IMPL_ARRAY_NO_ELEMENT, "陣列 \"{0}\" 未包含元素."
           },                
           {
               VALID_IMPL_EMPTY_VALUE, "\"{0}\" 值空白."
           },               
           {
               VALID_IMPL_EMPTY_VALUE2, "需要設定 \"{0}\" 或 \"{1}\"."
           },                
           {
               VALID_IMPL_INVALID_URL, "欄位 \"{1}\" 的 URL \"{0}\" 無效."
           },                
           {
               VALID_IMPL_INVALID_RESOURCE, "欄位 \"{1}\" 的資源 \"{0}\" 無效."
           },
           {
               VALID_IMPL_INVALID_RESOURCE_SPL, "無效的資源 \"{0}\", 包含無效的字元"
           },               
           {
               VALID_IMPL_INVALID_VALUE, "欄位 \"{1}\" 的值 \"{0}\" 無效."
           },                
           {
               VALID_IMPL_VALUE_NOT_TRIMMED, "欄位 \"{1}\" 的值 \"{0}\" 未裁剪. 請移除前後的空格"
           }                
        };
    }
}
