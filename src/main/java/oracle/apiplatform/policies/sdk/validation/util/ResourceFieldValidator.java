/*
 * Checks a field whose value is a JSON object carrying a "resource" string, adding an error
 * diagnostic when that string is empty and another when it holds any character from a fixed reject
 * set.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apiplatform.policies.sdk.validation.Diagnostic;
import oracle.apiplatform.policies.sdk.validation.PolicyValidator;

import org.json.JSONObject;

public class ResourceFieldValidator extends FieldValidator {

    public static final String STR_RESOURCE = "resource";

    public ResourceFieldValidator(String fieldName, Class<?> valueClass) {
        super(fieldName, valueClass);
    }

    public ResourceFieldValidator(String fieldName, Class<?> valueClass,
            String displayName) {
        super(fieldName, valueClass, displayName);
    }

    @Override
    protected void validateValueSemantics(Object fieldValue, PolicyValidator.Context context,
            List<Diagnostic> diagnostics) {
        // The cast and the getString call sit outside the try, so a non-object value or a missing
        // "resource" key throws to the caller instead of becoming a diagnostic.
        JSONObject resourceJson = (JSONObject) fieldValue;

        String resource = resourceJson.getString(STR_RESOURCE);

        // An empty resource is reported but checking goes on; the empty string holds no reject
        // character, so it yields just this one diagnostic.
        if (resource == null || resource.equals("")) {
            diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                    Messages.VALID_IMPL_INVALID_RESOURCE.id(), resource, mDisplayName));
        }
        try {
            // For example "/orders;v=1" matches on ';' and '=' and gets the invalid-characters
            // diagnostic.
            if (containsIllegals(resource)) {
                diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                        Messages.VALID_IMPL_INVALID_RESOURCE_SPL.id(), resource, mDisplayName));
            }
        } catch (Exception e) {
            // The display name is preferred as the field label, with the raw field name used when
            // no display name is set.
            if (mDisplayName != null) {
                diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                        Messages.VALID_IMPL_INVALID_RESOURCE.id(), resource, mDisplayName));
            } else {
                diagnostics.add(new Diagnostic(Diagnostic.Severity.Error,
                        Messages.VALID_IMPL_INVALID_RESOURCE.id(), resource, mFieldName));
            }
        }

    }

    private boolean containsIllegals(String toExamine) {
    Pattern pattern = Pattern.compile("[\\\\()<>@,;:%\\[\\] =?]");
    Matcher matcher = pattern.matcher(toExamine);
    return matcher.find();
    }

}
