package oracle.apiplatform.policies.sdk.config;

import org.json.JSONObject;

/**
 * Interface for handling system configuration update. A handler for a system configuration is invoked when system
 * configuration is updated, so that the policy classes can update relevant runtime parameters.
 */
public interface PolicySystemConfigUpdateHandler {

	/**
	 * Updates the current system configuration using relevant values from the new configuration.
	 * 
	 * @param currConfig
	 *            The current system configuration
	 * @param newConfig
	 *            The new system configuration
	 * @return The updated configuration (merge of current and new configuration).
	 */
	public JSONObject getUpdatedConfig(JSONObject currConfig, JSONObject newConfig);

}
