/*
 * Supplies Simplified Chinese texts for the validation error messages as a ListResourceBundle,
 * selected by ResourceBundle.getBundle through the _zh_CN suffix. The public static keys name the
 * messages, and getContents maps each to a pattern whose numbered placeholders the caller fills
 * with field names, expected types or rejected values.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_zh_CN extends ListResourceBundle{

    /**
     * Keys equal their own names and are shared with the other locale bundles;
     * VALID_IMPL_EMPTY_VALUE2 takes two arguments, the two alternative fields of which one must be
     * configured.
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
  
    //The resource for zh_CN    
    @Override
    protected Object[][] getContents() {
        // VALID_IMPL_WRONG_TYPE takes three arguments in order field, expected type, actual type,
        // so a field count expected as a number but given as text yields 字段 "count" 的类型错误 followed
        // by the two type names; the same index meaning holds in every locale bundle.
        return new Object[][] {
           {
               VALID_IMPL_MISSING_FIELD, "缺少字段 \"{0}\"。"
           },         
           {
               VALID_IMPL_WRONG_KEY, "未知关键字: \"{0}\"。"
           },               
           {
               VALID_IMPL_WRONG_TYPE, "字段 \"{0}\" 的类型错误。预期为 \"{1}\", 但得到 \"{2}\"。"
           },               
           {
               VALID_IMPL_ARRAY_NO_ELEMENT, "数组 \"{0}\" 不包含元素。"
           },                
           {
               VALID_IMPL_EMPTY_VALUE, "\"{0}\" 的值为空。"
           },               
           {
               VALID_IMPL_EMPTY_VALUE2, "需要配置 \"{0}\" 或 \"{1}\"。"
           },                
           {
               VALID_IMPL_INVALID_URL, "字段 \"{1}\" 的 URL \"{0}\" 无效。"
           },                
           {
               VALID_IMPL_INVALID_RESOURCE, "字段 \"{1}\" 的资源 \"{0}\" 无效。"
           },
           {
               VALID_IMPL_INVALID_RESOURCE_SPL, "资源 \"{0}\" 无效, 包含无效字符"
           },               
           {
               VALID_IMPL_INVALID_VALUE, "字段 \"{1}\" 的值 \"{0}\" 无效。"
           },                
           {
               VALID_IMPL_VALUE_NOT_TRIMMED, "未截取字段 \"{1}\" 的值 \"{0}\"。请删除前导和尾随空格"
           }                
        };
    }
}
