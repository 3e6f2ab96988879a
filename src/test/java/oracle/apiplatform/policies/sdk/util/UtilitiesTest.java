/*
 * Covers the SDK's small helpers, one group per test: names and schema versions in Utils, then its
 * JSON accessor and the messages of InvalidDataException, then PolicyUtility, tokens, policy
 * metadata and resource references. Each check ties a worked input to its exact output, so a
 * change to any helper's format shows up here.
 */
package oracle.apiplatform.policies.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import oracle.apiplatform.policies.sdk.PolicyMetadata;
import oracle.apiplatform.policies.sdk.exceptions.InvalidDataException;
import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.ocsg.context.ApiRuntimeContextAdaptor;
import oracle.apiplatform.policies.sdk.references.PolicyReferenceHandler.Reference;
import oracle.apiplatform.policies.sdk.references.PolicyReferenceHandler.ResourceType;
import oracle.apiplatform.policies.sdk.security.Token;
import oracle.sdp.daf.action.api.HttpContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The small utilities.
 */
class UtilitiesTest {

    @Test
    void namesAndSchemaVersions() {
        // The colon and the space each become an underscore.
        assertEquals("c_My_Policy", Utils.makeSafeName("c:My Policy"));
        // A leading digit is replaced by an underscore, not prefixed with one, so 1a gives _a.
        assertEquals("_a", Utils.makeSafeName("1a"));
        String deployment = Utils.derivePolicyDeploymentName("c:Header", "1.0");
        // The version's dot becomes an underscore, and the result is appended to the safe type
        // name.
        assertEquals("c_Header1_0", deployment);
        // Type and version come back out of the deployment name, so the mapping must stay
        // reversible for names like this one.
        assertEquals("c:Header", Utils.derivePolicyTypeFromDeploymentName(deployment));
        assertEquals("1.0", Utils.derivePolicyVersionFromDeploymentName(deployment));

        JSONObject meta = new JSONObject().put("schemaVersion", "2");
        // A policy without schemaVersion passes, one equal to the metadata's 2 passes, and 3
        // fails.
        assertTrue(Utils.isPolicyJSONSchemaVersionValid(new JSONObject(), meta));
        assertTrue(Utils.isPolicyJSONSchemaVersionValid(new JSONObject().put("schemaVersion", "2"), meta));
        assertFalse(Utils.isPolicyJSONSchemaVersionValid(new JSONObject().put("schemaVersion", "3"), meta));
        // Metadata without schemaVersion accepts 1 but not 2, so it acts as version 1.
        assertTrue(Utils.isPolicyJSONSchemaVersionValid(new JSONObject().put("schemaVersion", "1"), new JSONObject()));
        assertFalse(Utils.isPolicyJSONSchemaVersionValid(new JSONObject().put("schemaVersion", "2"), new JSONObject()));
    }

    @Test
    void jsonAccessorAndInvalidData() {
        JSONObject json = new JSONObject().put("s", "v").put("b", true).put("n", 1);
        assertEquals("v", Utils.json().asString(json, "s", "d"));
        // A missing key gives the default.
        assertEquals("d", Utils.json().asString(json, "none", "d"));
        assertTrue(Utils.json().asBoolean(json, "b", false));
        // A number where a string is asked for throws instead of being converted, and the
        // exception's location is the key.
        InvalidDataException e = assertThrows(InvalidDataException.class, () -> Utils.json().asString(json, "n", null));
        assertEquals("The attribute \"n\" contains invalid data.", e.getMessage());
        assertEquals("n", e.getLocation());

        // newEx returns an InvalidDataException as it is and wraps any other exception while
        // keeping its message.
        assertSame(e, InvalidDataException.newEx(e));
        assertEquals("boom", InvalidDataException.newEx(new IllegalStateException("boom")).getMessage());
        assertEquals("A value for attribute \"x\" is required.",
                InvalidDataException.newEx(InvalidDataException.newMissingData("x")).getMessage());
        assertEquals("The attribute \"x\" contains invalid data at index \"2\".", InvalidDataException.newInvalidData("x", 2).getMessage());
    }

    @Test
    void policyUtilityTokensMetadataAndReferences() throws Exception {
        // The * matches the rest of the path after /orders/.
        assertTrue(PolicyUtility.isMatch("/orders/12", "/orders/*"));
        assertFalse(PolicyUtility.isMatch("/items/1", "/orders/*"));
        assertTrue(PolicyUtility.isXML("<a/>"));
        // An unclosed element does not count as XML, so a leading < alone is not enough.
        assertFalse(PolicyUtility.isXML("<a>"));
        assertTrue(PolicyUtility.isJSONObject("{}"));
        assertFalse(PolicyUtility.isJSONArray("{}"));
        HttpContext host = GatewayFixture.request();
        // An https URL sets only the https proxy host and port, split out of the URL, and the port
        // is stored as the number 8443.
        PolicyUtility.setProxy(new ApiRuntimeContextAdaptor(host), new JSONArray().put("https://p:8443"));
        assertEquals("p", host.getAttribute("httpsProxy"));
        assertEquals(8443, host.getAttribute("httpsPort"));
        assertNull(host.getAttribute("httpProxy"));

        // toString and fromString round-trip both the token text, colon included, and the expiry.
        Token t = Token.fromString(new Token("a:b", 1700L).toString());
        assertEquals("a:b", t.token);
        assertEquals(1700L, t.exp);

        PolicyMetadata meta = new PolicyMetadata(new ByteArrayInputStream(
                "{\"name\":\"N\",\"type\":\"c:T\",\"version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("c:T", meta.getId().getType());
        assertEquals("1.0", meta.getId().getVersion());
        // A category absent from the JSON reads as null.
        assertNull(meta.getCategory());
        // A null stream throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> new PolicyMetadata((java.io.InputStream) null));

        // References are equal and hash alike when type and id match, while a different type alone
        // makes them differ.
        assertEquals(new Reference(ResourceType.Service, "1"), new Reference(ResourceType.Service, "1"));
        assertEquals(new Reference(ResourceType.Service, "1").hashCode(), new Reference(ResourceType.Service, "1").hashCode());
        assertNotEquals(new Reference(ResourceType.Service, "1"), new Reference(ResourceType.ServiceAccount, "1"));
        // toString is the type, a colon, then the id.
        assertEquals("Gateway:42", new Reference(ResourceType.Gateway, "42").toString());
        // A null type is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new Reference(null, "1"));
    }
}
