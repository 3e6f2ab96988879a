/*
 * Checks the gateway's secure stores. A policy's secret is moved out of its config into gateway
 * storage and then read, updated and deleted there. A credential store refuses duplicate keys.
 * Service accounts are kept with their secret fields unreadable in storage, and service objects
 * can be stored, updated and deleted. Reading or deleting a missing account or object throws
 * PolicySecurityException.
 */
package oracle.apiplatform.policies.sdk.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.security.impl.APISecureStorageServiceImpl;
import oracle.apiplatform.policies.sdk.security.impl.GatewaySecureStorageServiceImpl;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectService;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.ocsg.daf.store.CustomizedDataHelper;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Secrets, service accounts and service objects kept by the gateway.
 */
class SecureStorageTest {

    @Test
    void encodesAPolicysSecretIntoGatewayStorage() throws Exception {
        // Deploys so that the registry knows the policy type before secrets are encoded.
        GatewayFixture.deploy();
        JSONObject policy = GatewayFixture.policy(new JSONObject().put("secret", "s3cret").put("keep", 1));
        // Encoding under instance "42" removes "secret" from the config and puts a storage key,
        // "secretKey", in its place; the other fields stay.
        SDKRemoteRegistry.getRegistryInstance().encodeSecureKeys(policy, "42");
        JSONObject config = policy.getJSONObject("config");
        assertFalse(config.has("secret"));
        assertEquals(1, config.getInt("keep"));
        String key = config.getString("secretKey");
        // The stored entry must not hold the plain secret.
        assertFalse(CustomizedDataHelper.getInstance().retrieveCustomizedData(key).getData().contains("s3cret"));

        SecureStorageService gateway = new GatewaySecureStorageServiceImpl();
        assertArrayEquals("s3cret".toCharArray(), gateway.getSecureCredential(key));
        gateway.updateSecureCredential(key, "other".toCharArray());
        assertArrayEquals("other".toCharArray(), gateway.getSecureCredential(key));
        gateway.deleteSecureCredential(key);
        assertNull(gateway.getSecureCredential(key));
        // Reading a deleted key gives null, but deleting it a second time throws.
        assertThrows(PolicySecurityException.class, () -> gateway.deleteSecureCredential(key));
    }

    @Test
    void keepsSecretsInTheCredentialStore() {
        SecureStorageService store = new APISecureStorageServiceImpl();
        assertEquals(SecurityContext.Type.APIPLATFORM, store.getMode());
        store.addSecureCredential("k1", "one".toCharArray());
        // Adding an existing key throws, so a change needs updateSecureCredential.
        assertThrows(PolicySecurityException.class, () -> store.addSecureCredential("k1", "other".toCharArray()));
        assertArrayEquals("one".toCharArray(), store.getSecureCredential("k1"));
        store.updateSecureCredential("k1", "two".toCharArray());
        assertArrayEquals("two".toCharArray(), store.getSecureCredential("k1"));
        store.deleteSecureCredential("k1");
        assertNull(store.getSecureCredential("k1"));
        // A null key reads as null rather than throwing.
        assertNull(store.getSecureCredential(null));
    }

    @Test
    void keepsServiceAccountsEncryptedAndServiceObjects() throws Exception {
        ServiceAccountService accounts = OCSGServiceAccountService.instance();
        accounts.storeServiceAccount(30, new JSONObject().put("type", "OAuth").put("configuration", new JSONObject()
                .put("clientSecret", "cs").put("grant", new JSONObject().put("password", "gp"))));
        // An account's stored entry is keyed as "SA" followed by its id.
        String atRest = CustomizedDataHelper.getInstance().retrieveCustomizedData("SA30").getData();
        // The client secret and grant password must not appear as quoted plain values in storage.
        assertFalse(atRest.contains("\"cs\"") || atRest.contains("\"gp\""));
        assertEquals("OAuth", accounts.getServiceAccount(30).getString("type"));
        accounts.updateServiceAccount(30, new JSONObject().put("type", "Basic").put("configuration", new JSONObject()));
        assertEquals("Basic", accounts.getServiceAccount(30).getString("type"));
        accounts.deleteServiceAccount(30);
        assertThrows(PolicySecurityException.class, () -> accounts.getServiceAccount(30));
        // An account with no type or configuration is refused when stored.
        assertThrows(PolicySecurityException.class, () -> accounts.storeServiceAccount(31, new JSONObject()));

        ServiceObjectService objects = OCSGServiceObjectService.instance();
        objects.storeServiceObject(30, new JSONObject().put("state", "ACTIVE"));
        objects.updateServiceObject(30, new JSONObject().put("state", "INACTIVE"));
        assertEquals("INACTIVE", objects.getServiceObject(30).getString("state"));
        objects.deleteServiceObject(30);
        assertThrows(PolicySecurityException.class, () -> objects.getServiceObject(30));
        // Like accounts, a deleted object can be neither read nor deleted again.
        assertThrows(PolicySecurityException.class, () -> objects.deleteServiceObject(30));
    }
}
