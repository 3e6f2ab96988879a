/*
 * Defines the key names used to read gateway settings, covering manager and token endpoints,
 * gateway and node identity, runtime credentials, proxies and load balancing, plus a single lookup
 * method.
 */
package oracle.apiplatform.policies.sdk.util;

public interface GatewayConfigStore {

    String STORE_NAME                   = "GatewayProperties";
    String POLLING_FREQUENCY            = "POLLING_FREQUENCY";

    String GATEWAY_MANAGER_URL          = "GATEWAY_MANAGER_URL";
    String REGISTRY_MANAGER_URL         = "REGISTRY_MANAGER_URL";
    String ANALYTICS_MANAGER_URL        = "ANALYTICS_MANAGER_URL";
    String TOKEN_ISSUER_BASE_URL        = "TOKEN_ISSUER_BASE_URL";


    String GATEWAY_RUNTIME_SCOPE        = "GATEWAY_RUNTIME_SCOPE";

    String GATEWAY_ID                   = "GATEWAY_ID";
    String NODE_ID                      = "NODE_ID";
    String GATEWAY_ACCESS_URL           = "GATEWAY_ACCESS_URL";
    String REGISTERED                   = "REGISTERED";

    String GATEWAY_RUNTIME_USERNAME     = "GATEWAY_RUNTIME_USERNAME";
    String GATEWAY_RUNTIME_PASSWORD     = "GATEWAY_RUNTIME_PASSWORD";
    String GATEWAY_RUNTIME_CLIENT_ID    = "GATEWAY_RUNTIME_CLIENT_ID";
    String GATEWAY_RUNTIME_CLIENT_SECRET = "GATEWAY_RUNTIME_CLIENT_SECRET";

    String PHONE_HOME_PROXY             = "PHONE_HOME_PROXY";
    String NODE_PROXY                   = "NODE_PROXY";


    String LOAD_BALANCER_URLS           = "LOAD_BALANCER_URLS";
    String GATEWAYNODE_MODE             = "GATEWAYNODE_MODE";

    String PROFILE_UPDATE_TIMESTAMP     = "PROFILE_UPDATE_TIMESTAMP";
    String NODE_COUNT                   = "NODE_COUNT";
    /**
     * Unlike the other keys, this value is in camel case, so lookups must use this exact string.
     */
    String TENANT_INSTANCE_ID           = "tenantInstanceId";

    /**
     * Declared to throw any Exception, so every caller must handle a failed lookup.
     */
    String getString(String key) throws Exception;
}
