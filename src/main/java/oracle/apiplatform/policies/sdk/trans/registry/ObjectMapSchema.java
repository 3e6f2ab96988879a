/*
 * Holds the string keys under which named registries are kept in the system wide object map.
 */
package oracle.apiplatform.policies.sdk.trans.registry;

/**
 * Keys used in the system wide object map.
 *
 */
public interface ObjectMapSchema {

    public static final String POLICY_TRANSLATOR = "POLICY_TRANSLATOR";

    public static final String SECURITY_HANDLER = "SECURITY_HANDLER";

    public static final String ARTIFACT_TRANSLATOR_IMMUTABLE = "ARTIFACT_TRANSLATOR_IMMUTABLE";
    
    public static final String ARTIFACT_TRANSLATOR_MUTABLE = "ARTIFACT_TRANSLATOR_MUTABLE";
    
    /**
     * The stored key string drops the POLICY_ prefix that the constant's name carries.
     */
    public static final String POLICY_CONFIG_CHANGE_HANDLER = "CONFIG_CHANGE_HANDLER";
}
