/*
 * Checks two gateway services. The first part covers gateway properties read through
 * GatewayRestUtility and ConfigurationStoreHandler from the host's configuration store, including
 * defaults, errors for missing keys, and the decrypted password. The second part covers OAuth
 * tokens fetched from a LocalServer token endpoint through the OAuthTokenService that a policy's
 * runtime init context provides, for the resource-owner and client-credentials grants.
 */
package oracle.apiplatform.policies.sdk.ocsg.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStore;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;
import com.bea.wlcp.wlng.api.storage.configuration.NotInitializedException;

import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.ocsg.PolicyRuntimeInitContextImpl;
import oracle.apiplatform.policies.sdk.security.OAuthConstants.GrantType;
import oracle.apiplatform.policies.sdk.security.OAuthTokenService;
import oracle.apiplatform.policies.sdk.security.Token;
import oracle.ocsg.util.PasswordAESUtil;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Gateway properties from the host's store, and OAuth tokens for a policy.
 */
class GatewayServicesTest {

    @Test
    void readsGatewayProperties() throws Exception {
        // The store is keyed by name, controller and version 1; GatewayRestUtility reads these
        // values from it.
        ConfigurationStore store = ConfigurationStoreFactory.getInstance()
                .getStore("GatewayProperties", "ApiplatformGatewayController", 1);
        store.set("GATEWAY_ID", "gateway-1");
        // The stored JSON array text comes back as a list of two URLs.
        store.set("LOAD_BALANCER_URLS", "[\"http://lb1\",\"http://lb2\"]");
        store.set("PROFILE_UPDATE_TIMESTAMP", "1700000000000");
        assertEquals("gateway-1", GatewayRestUtility.getGatewayID());
        assertEquals(Arrays.asList("http://lb1", "http://lb2"), GatewayRestUtility.getLBRUrls());
        assertEquals(1700000000000L, GatewayRestUtility.getOAuthProfileTimestamp());

        // The handler is created over a store that holds no values, which shows the defaults and
        // errors below.
        ConfigurationStoreHandler fresh = new ConfigurationStoreHandler("FreshGateway");
        // A missing GATEWAY_ID yields "0", while NODE_PROXY and the runtime password yield null,
        // and POLLING_FREQUENCY throws.
        assertEquals("0", fresh.getString("GATEWAY_ID"));
        assertNull(fresh.getString("NODE_PROXY"));
        assertNull(fresh.getString("GATEWAY_RUNTIME_PASSWORD"));
        assertThrows(NotInitializedException.class, () -> fresh.getString("POLLING_FREQUENCY"));
        // The password is stored encrypted and comes back decrypted through a handler that was
        // created before the value was set.
        ConfigurationStoreFactory.getInstance().getStore("FreshGateway", "ApiplatformGatewayController", 1)
                .set("GATEWAY_RUNTIME_PASSWORD", PasswordAESUtil.encrypt("runtime-pw"));
        assertEquals("runtime-pw", fresh.getString("GATEWAY_RUNTIME_PASSWORD"));
    }

    @Test
    void getsATokenForEachGrant() throws Exception {
        try (GatewayFixture.LocalServer server = new GatewayFixture.LocalServer(
                ex -> new JSONObject().put("access_token", "tok").put("expires_in", 60).toString())) {
            OAuthTokenService service = new PolicyRuntimeInitContextImpl("api", "url", "gw", "i", "1")
                    .getSystemService(OAuthTokenService.class);
            // The time before the call bounds the expiry: expires_in 60 seconds must give exp of
            // at least before + 60000 ms.
            long before = System.currentTimeMillis();
            Token token = service.invokeGatewayGetToken(server.url("/token"), GrantType.RESOURCEOWNER,
                    "user", "user-pw".toCharArray(), "client", "client-secret".toCharArray(), "read");
            assertEquals("tok", token.token);
            assertTrue(token.exp >= before + 60000L);
            // The password grant sends user credentials and scope in the form body, while the
            // client id and secret go in the Basic Authorization header.
            assertEquals("grant_type=password&username=user&password=user-pw&scope=read", server.lastBody);
            assertEquals("Basic Y2xpZW50OmNsaWVudC1zZWNyZXQ=", server.lastAuthorization);

            // The client grant takes null user credentials, and its body carries only the grant
            // type and scope.
            service.invokeGatewayGetToken(server.url("/token"), GrantType.CLIENT, null, null,
                    "client", "client-secret".toCharArray(), "read");
            assertEquals("grant_type=client_credentials&scope=read", server.lastBody);
        }
    }
}
