/*
 * Provides the Japanese validation messages as a ListResourceBundle selected for locales with
 * language ja. It uses the same key strings as the other locale classes.
 */
package oracle.apiplatform.policies.sdk.validation.util.l10n;

import java.util.ListResourceBundle;

public class ServicesBundle_ja extends ListResourceBundle{

    /**
     * Key field values equal their names, and the lookup matches only on these strings.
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
        return new Object[][] {
                {VALID_IMPL_MISSING_FIELD, "フィールド\"{0}\"がありません。"},
                {VALID_IMPL_WRONG_KEY, "キー: \"{0}\"は不明です。"},
                {VALID_IMPL_WRONG_TYPE, "フィールド\"{0}\"のタイプが間違っています。\"{1}\"が必要ですが、\"{2}\"でした。"},
                {VALID_IMPL_ARRAY_NO_ELEMENT, "配列\"{0}\"に要素が含まれていません。"},
                {VALID_IMPL_EMPTY_VALUE, "\"{0}\"の値が空です。"},
                {VALID_IMPL_EMPTY_VALUE2, "\"{0}\"または\"{1}\"のいずれかを構成する必要があります。"},
                {VALID_IMPL_INVALID_URL, "フィールド\"{1}\"のURL \"{0}\"は無効です。"},
                {VALID_IMPL_INVALID_RESOURCE, "フィールド\"{1}\"のリソース\"{0}\"は無効です。"},
                {VALID_IMPL_INVALID_RESOURCE_SPL, "リソース\"{0}\"は無効です。無効な文字が含まれています"},
                {VALID_IMPL_INVALID_VALUE, "フィールド\"{1}\"の値\"{0}\"は無効です。"},
                {VALID_IMPL_VALUE_NOT_TRIMMED, "フィールド\"{1}\"の値\"{0}\"の切捨ては行われていません。先頭および末尾の空白を削除してください"}
        };
    }
}
