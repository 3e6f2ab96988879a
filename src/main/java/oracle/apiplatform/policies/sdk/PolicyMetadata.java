package oracle.apiplatform.policies.sdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Holds policy metadata read from JSON; with a null JSON object every field stays null.
 */
public class PolicyMetadata {

	protected JSONObject json;
	protected String name;
	protected PolicyId id;
	protected String category;
	protected String description;

	/**
	 * Creates an instance of {@linkplain PolicyMetadata} for a policy with the given metadata in JSON format
	 * 
	 * @param json
	 *            A JSON object representing policy metadata
	 */
	public PolicyMetadata(JSONObject json) {
		super();
		this.json = json;
		if (json != null) {
			// The name, type and version keys are required here, while category and description
			// are read only when present.
			this.name = json.getString("name");
			this.id = new PolicyId(json.getString("type"), json.getString("version"));
			if (json.has("category")) {
				this.category = json.getString("category");
			}
			if (json.has("description")) {
				this.description = json.getString("description");
			}
		}
	}

	/**
	 * A null or unreadable stream gives an empty JSON object, so the required-key reads in the
	 * other constructor fail on it.
	 */
	public PolicyMetadata(InputStream inputStream) {
		this(readMetadata(inputStream));
	}

	/**
	 * @return Metadata in JSON form
	 */
	public JSONObject getJson() {
		return json;
	}

	/**
	 * @return Policy name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return {@linkplain PolicyId} for the policy
	 */
	public PolicyId getId() {
		return id;
	}

	/**
	 * @return Policy category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @return Policy description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Never returns null: a null stream or any read or parse failure yields an empty JSON object.
	 */
	public static JSONObject readMetadata(InputStream is) {
		JSONObject metadata = new JSONObject();
		try {
			String jsonString;
			if (is != null) {
				StringBuilder jsonStringBuilder = new StringBuilder();
				BufferedReader streamReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				// Lines are joined without their line breaks, which JSON parsing tolerates because
				// breaks are only whitespace.
				while ((jsonString = streamReader.readLine()) != null) {
					jsonStringBuilder.append(jsonString);
				}
				metadata = new JSONObject(jsonStringBuilder.toString());
			}
		} catch (Exception e) {
			metadata = new JSONObject();
		}

		return metadata;

	}

}
