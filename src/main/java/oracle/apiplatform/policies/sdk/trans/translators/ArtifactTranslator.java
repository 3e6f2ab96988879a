/*
 * Holds an artifact's name, type, version, revision, description and a mutable flag, and turns it
 * into a four-element array, a JSON metadata object, or a deployment name built by Utils.
 * Instances can be compared by exact field equality, by name, type and mutable alone, or by a
 * numeric version-then-revision ordering. The array constructor reads the same name, type,
 * version, revision order that toArray writes, so the two round-trip except for description and
 * mutable.
 */
package oracle.apiplatform.policies.sdk.trans.translators;

import java.io.Serializable;

import oracle.apiplatform.policies.sdk.util.Utils;

import org.json.JSONObject;

/**
 * A translator representing an artifact along with its metadata
 *
 */
public class ArtifactTranslator implements Serializable {

    interface FIELDS {
        String name = "name";
        String version = "version";
        String type = "type";
        String revision = "revision";
        String mutable = "mutable";
    }

    String name;
    String type;
    String version;
    String description;
    String revision;
    Boolean mutable;
    /**
     * Set to true only by the array constructor when the array does not have exactly four
     * elements; the other fields then stay null.
     */
    Boolean isNull = false;

    public ArtifactTranslator(String name, String type, String version, String description, String revision) {
        this.name = name;
        this.type = type;
        this.version = version;
        this.description = description;
        this.revision = revision;
        // Defaults to true; the six-argument constructor takes any other value.
        this.mutable = true;
    }

    public ArtifactTranslator(String name, String type, String version, String description, String revision, Boolean mutbale) {
        this.name = name;
        this.type = type;
        this.version = version;
        this.description = description;
        this.revision = revision;
        this.mutable = mutbale;
    }

    /**
     * Expects the toArray layout, which carries no description, so description stays null; an
     * element that is not a String throws ClassCastException.
     */
    public ArtifactTranslator(Object[] array, Boolean mutable) {
        if (array.length!=4) {
            this.isNull = true;
        } else {
            this.mutable = mutable;
            this.name = (String)array[0];
            this.type = (String)array[1];
            this.version = (String)array[2];
            this.revision = (String)array[3];
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getRevision() {
        return revision;
    }

    public Boolean getMutable() {
        return mutable;
    }


    public String getDeploymentName() {
        return Utils.deriveArtifactDeploymentName(this.name, this.type, this.version);
    }

    public Object[] toArray() {
        return new Object[]{
                name, type, version, revision
        };
    }

    /**
     * Overloads rather than overrides equals(Object), so hash-based collections and calls with an
     * Object-typed argument do not reach it; description is not compared.
     */
    public Boolean equals(ArtifactTranslator other) {
        return this.name.equals(other.name) &&
                this.type.equals(other.type) &&
                this.version.equals(other.version) &&
                this.revision.equals(other.revision) &&
                this.mutable.equals(other.mutable);
    }

    public Boolean similarTo(ArtifactTranslator other) {
        return this.name.equals(other.name) &&
                this.type.equals(other.type) &&
                this.mutable.equals(other.mutable);
    }

    /**
     * Compares numerically, so version "1.2" beats "1.10" because 1.2 > 1.1. A higher revision
     * counts only when the version strings are equal, so "1.0" rev 3 against "1" rev 2 gives
     * false. Equal artifacts give false, and a non-numeric or null value throws.
     */
    public Boolean isGreaterThan(ArtifactTranslator other) {
        if (Double.parseDouble(this.version) > Double.parseDouble((other.version))) return true;
        if (Double.parseDouble(this.revision) > Double.parseDouble((other.revision)) && this.version.equals(other.version)) return true;
        return false;
    }

    /**
     * Description is not included, and org.json drops any key whose value is null.
     */
    public JSONObject getMetadata() {
        JSONObject metadata = new JSONObject();
        metadata.put(FIELDS.name, name);
        metadata.put(FIELDS.version, version);
        metadata.put(FIELDS.revision, revision);
        metadata.put(FIELDS.type, type);
        metadata.put(FIELDS.mutable, mutable);
        return metadata;
    }
}
