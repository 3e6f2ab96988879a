/*
 * Validates a JSON object with a name entry and a value entry, each checked as a String by its own
 * FieldValidator registered under that key.
 */
package oracle.apiplatform.policies.sdk.validation.util;

import java.util.HashMap;

import oracle.apiplatform.policies.sdk.validation.ValidationConstants;

import org.json.JSONObject;

public class NameValueValidator extends CompositeFieldValidator implements
        ValidationConstants {

    public NameValueValidator() {
        super(null, JSONObject.class);

        mValidators = new HashMap<>(2);
        mValidators.put(FN_NAME, new FieldValidator(FN_NAME, String.class));
        mValidators.put(FN_VALUE, new FieldValidator(FN_VALUE, String.class));
    }
}
