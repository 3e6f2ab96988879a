package oracle.apiplatform.util.json;

import org.json.JSONObject;

/**
 * Reads typed attributes of a JSON object. An absent or null attribute gives the default; a value of
 * another type raises the exception that the subclass makes.
 */
public abstract class JsonAccessor {

    protected abstract RuntimeException newMissingAttr(JsonPath location, String attr);

    protected abstract RuntimeException newInvalidData(JsonPath location, String attr);

    protected abstract RuntimeException newInvalidData(JsonPath location, String attr, int idx);

    public String asString(JSONObject json, String attr, String defaultValue) {
        Object value = json.opt(attr);
        // A JSON null counts as absent and gives the default.
        if (value == null || JSONObject.NULL.equals(value)) {
            return defaultValue;
        }
        if (!(value instanceof String)) {
            // Types are not converted: a number where a string is expected throws instead of being
            // turned into "1". The error names the attribute at the root location.
            throw newInvalidData(null, attr);
        }
        return (String) value;
    }

    public boolean asBoolean(JSONObject json, String attr, boolean defaultValue) {
        Object value = json.opt(attr);
        if (value == null || JSONObject.NULL.equals(value)) {
            return defaultValue;
        }
        if (!(value instanceof Boolean)) {
            throw newInvalidData(null, attr);
        }
        return (Boolean) value;
    }
}
