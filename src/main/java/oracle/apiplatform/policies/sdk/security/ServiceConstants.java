/*
 * JSON field names (FN_ prefix) and field values (FV_ prefix) used for service definitions.
 */
package oracle.apiplatform.policies.sdk.security;

/**
 * Defined constants used in service management
 *
 */
public interface ServiceConstants {
	/**
	 * Service level constants
	 */
	public static final String FN_USE_PROXY = "useProxy";
	public static final String FN_URL = "url";
	public static final String FN_STATE = "state";
	public static final String FN_POLICIES = "policies";
	public static final String FN_CONFIG = "config";
	/**
	 * Holds the same string as ServiceAccountConstants.FN_TYPE. A class implementing both
	 * interfaces must qualify FN_TYPE, because an unqualified reference is ambiguous and will not
	 * compile.
	 */
	public static final String FN_TYPE = "type";
	public static final String FN_ENDPOINTS = "endpoints";
	public static final String FN_IMPLEMENTATION = "implementation";
	public static final String FN_SERVICEACCOUNT = "serviceAccount";
	
	public static final String FV_INACTIVE = "INACTIVE";
	public static final String FV_ACTIVE = "ACTIVE";
	public static final String FV_O_BACKEND_REQUEST = "o:BackendRequest";
}
