/*
 * Contract that translators implement: paired getters and setters for their descriptive
 * properties, plus translate, which maps one assignment JSON object to a list of JSON objects, and
 * untranslate, which takes one JSON object and returns one.
 */
package oracle.apiplatform.policies.sdk.trans.translators;

import java.util.List;

import org.json.JSONObject;

/**
 * All the provided policy translators need to implement this interface
 */
public interface PolicyTranslator {
    public String getName();
    public void setName(String name);
    public String getType();
    public void setType(String type);
    public String getVersion();
    public void setVersion(String version);
    public String getCategory();
    public void setCategory(String category);
    public String getDescription();
    public void setDescription(String description);
    public String getOcsgActionName();
    public void setOcsgActionName(String ocsgActionName);
    public List<JSONObject> translate(JSONObject assignment) ;
    public JSONObject untranslate(JSONObject ocsgPolicy) ;
}
