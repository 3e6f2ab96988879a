/*
 * Holds the identifiers a policy runtime starts with and always reports the gateway type as OCSG.
 * The identifiers belong to each instance, but the service registry is one static map shared by
 * all instances and seeded with an OAuth token service when the class loads. getConstructionParams
 * and the array constructor let an instance be rebuilt from four strings.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.apiplatform.policies.sdk.ocsg.util.OAuthTokenServiceImpl;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeInitContext;
import oracle.apiplatform.policies.sdk.security.OAuthTokenService;

public class PolicyRuntimeInitContextImpl implements PolicyRuntimeInitContext {
    private String mApiUrl;
    private String mIterationId;
    private String mApiId;
    private String mGatewayId;
    private String mPolicyInstanceId;
    /**
     * Keyed by the service's class; being a ConcurrentHashMap, it rejects null keys or values with
     * NullPointerException.
     */
    private static final Map<Class<?>, Object> gServices = new ConcurrentHashMap<>();
    static {
        gServices.put(OAuthTokenService.class, new OAuthTokenServiceImpl());

    }

    public PolicyRuntimeInitContextImpl(String apiId, String apiUrl, String gatewayId, String instanceId, String iterationId) {
        mApiId = apiId;
        mApiUrl = apiUrl;
        mGatewayId = gatewayId;
        mPolicyInstanceId = instanceId;
        mIterationId = iterationId;
    }

    public void setIterationId(String itId) { this.mIterationId = itId; }

    /**
     * Reads the four values in the order getConstructionParams writes them; the API id is not in
     * the array, so it stays null on this path. Any other length throws a RuntimeException without
     * a message.
     */
    public PolicyRuntimeInitContextImpl(String[] constructionParams) {
        if( constructionParams.length != 4 )
            throw new RuntimeException();
        mApiUrl = constructionParams[0];
        mGatewayId = constructionParams[1];
        mPolicyInstanceId = constructionParams[2];
        mIterationId = constructionParams[3];
    }

    public String [] getConstructionParams() {
        return new String[] {mApiUrl, mGatewayId, mPolicyInstanceId, mIterationId};
    }

    @Override
    public String getApiUrl() {
        return mApiUrl;
    }

    @Override
    public String getIterationId() {
        return mIterationId;
    }

    @Override
    public String getGatewayId() {
        return mGatewayId;
    }

    @Override
    public String getApiId() { return mApiId; }

    @Override
    public String getPolicyInstanceId() {
        return mPolicyInstanceId;
    }


    @Override
    public GatewayTypeEnum getGatewayType() {
        return GatewayTypeEnum.OCSG_GATEWAY;
    }

    @Override
    public <T> void addSystemService(Class<T> key, T value) {
        // Replaces any earlier service under the same key, and for every instance at once, because
        // the map is static.
        gServices.put(key, value);
    }

    @Override
    public <T> T getSystemService(Class<T> key) {
        // Returns null when nothing is registered under the key.
        return key.cast(gServices.get(key));
    }
}
