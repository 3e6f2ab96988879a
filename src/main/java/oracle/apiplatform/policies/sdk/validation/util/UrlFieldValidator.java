/*
 * Checks that a string field parses as a URL, first masking each "${...}" dynamic value so such
 * placeholders do not break parsing, and adds one error diagnostic naming the display name, or the
 * field name when none is set.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.net.URL;
import java.util.List;

import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

public class UrlFieldValidator extends FieldValidator {

    public UrlFieldValidator(String fieldName, Class<?> valueClass) {
        super(fieldName, valueClass);
    }

    public UrlFieldValidator(String fieldName, Class<?> valueClass,
            String displayName) {
        super(fieldName, valueClass, displayName);
    }

    @Override
    protected void validateValueSemantics(Object fieldValue, PolicyValidator.Context context,
            List<Diagnostic> diagnostics) {
        String urlStr = (String) fieldValue;
        try {
            URL u = new URL(trimDynamicValues(urlStr));
            u.toURI();
        } catch (Exception e) {
            if (mDisplayName != null) {
                diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                        Messages.VALID_IMPL_INVALID_URL.id(), urlStr, mDisplayName));
            } else {
                diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                        Messages.VALID_IMPL_INVALID_URL.id(), urlStr, mFieldName));
            }
        }
    }

    // Replaces each "${...}" dynamic value with a placeholder so the URL can be parsed.
    private String trimDynamicValues(String str) {
        int index = -1;
        String str1;
        while ((index = str.indexOf("$")) >= 0) {
            int index2 = str.indexOf("}", index);
            if (index2 > 0) {
                str1 = str.substring(0, index);
                str1 += "DV";
                // When '}' is the last character there is no tail to append.
                if (index2 < str.length() - 1) {
                    str1 += str.substring(index2 + 1);
                }
                str = str1;
            } else {
                break;
            }
        }
        return str;
    }
}
