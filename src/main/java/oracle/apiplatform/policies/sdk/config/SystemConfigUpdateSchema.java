package oracle.apiplatform.policies.sdk.config;

/**
 * A schema interface to capture new system configuration version's schema details.
 */
public interface SystemConfigUpdateSchema {

	/**
	 * Key under which a system configuration update carries the number of nodes.
	 */
	public final String NODE_COUNT = "numberNodes";

}
