/*
 * Immutable pair of a policy type and a version.
 */
package oracle.apiplatform.policies.sdk;

/**
 * Identifies a policy by its type and version.
 */
public class PolicyId {

	private final String type;
	private final String version;

	public PolicyId(String type, String version) {
		this.type = type;
		this.version = version;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		// For example, type c:HeaderRouting with version 1.0 gives "c:HeaderRouting/1.0".
		return type + "/" + version;
	}
}
