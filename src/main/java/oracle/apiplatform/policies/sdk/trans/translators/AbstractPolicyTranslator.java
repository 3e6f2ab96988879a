/*
 * Holds a translator's descriptive properties. Five of them are read once from the policy metadata
 * at construction, and all of them can be replaced later through setters. Subclasses add the
 * translation between a policy instance and its gateway action.
 */
package oracle.apiplatform.policies.sdk.trans.translators;

import org.json.JSONObject;

/**
 * Base of the policy translators: the descriptive properties come from the policy's metadata, and
 * subclasses supply translate and untranslate.
 */
public abstract class AbstractPolicyTranslator implements PolicyTranslator {

    private String name;
    private String type;
    private String version;
    private String category;
    private String description;
    /**
     * Not read from the metadata, so it stays null until setOcsgActionName is called.
     */
    private String ocsgActionName;

    /**
     * Each absent key leaves its property null; a non-string value is kept as its text form.
     */
    public AbstractPolicyTranslator(JSONObject metadata) {
        this.name = metadata.optString("name", null);
        this.type = metadata.optString("type", null);
        this.version = metadata.optString("version", null);
        this.category = metadata.optString("category", null);
        this.description = metadata.optString("description", null);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getOcsgActionName() { return ocsgActionName; }
    public void setOcsgActionName(String ocsgActionName) { this.ocsgActionName = ocsgActionName; }
}
