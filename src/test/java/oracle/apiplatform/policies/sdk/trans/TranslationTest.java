/*
 * Runs a policy through the shared translation registry to its gateway action and back. The
 * policies are deployed once through the lifecycle listener's preStart before any test, and
 * REGISTRY is a singleton, so every test sees what that deployment registered. The first test
 * checks the action's name and instance id, then checks that untranslation restores the policy's
 * fields, including a note full of XML special characters. The second test covers types and inputs
 * that are refused or skipped.
 */
package oracle.apiplatform.policies.sdk.trans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.apiplatform.policies.sdk.ocsg.ApipPolicyLifeCycleListener;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.application.ApplicationLifecycleEvent;

/**
 * The host translates the sample policy's JSON into its gateway action and back.
 */
class TranslationTest {

    static final String TYPE = "c:HeaderRouting";
    static final SDKRemoteRegistry REGISTRY = SDKRemoteRegistry.getRegistryInstance();

    @BeforeAll
    static void deploy() {
        // Deploys once for the whole class, since the singleton registry keeps what is registered
        // across tests.
        new ApipPolicyLifeCycleListener().preStart(new ApplicationLifecycleEvent("test"));
    }

    /**
     * Built fresh on each call, so a test that puts schemaVersion into it changes no other test's
     * copy. The note holds <, & and quotes so the round trip shows that escaping is undone.
     */
    static JSONObject policy() {
        return new JSONObject().put("id", "42").put("type", TYPE).put("version", "1.0").put("iterationId", "3")
                .put("config", new JSONObject().put("service", "1").put("note", "a < b & \"c\""));
    }

    @Test
    void translatesToOneActionAndBack() {
        List<JSONObject> actions = REGISTRY.translate(TYPE, "1.0", policy());
        assertEquals(1, actions.size());
        JSONObject action = actions.get(0);
        // The action name is APIP_ plus the type without its c: prefix plus the version with its
        // dot turned into an underscore: c:HeaderRouting and 1.0 give APIP_HeaderRouting1_0.
        assertEquals("APIP_HeaderRouting1_0", action.getString("name"));
        // The instance id joins type, version and policy id with slashes: c:HeaderRouting/1.0/42.
        assertTrue(action.getString("content").contains("<instanceId>c:HeaderRouting/1.0/42</instanceId>"));

        JSONObject back = REGISTRY.untranslate(TYPE, "1.0", action);
        assertEquals("42", back.getString("id"));
        assertEquals(TYPE, back.getString("type"));
        assertEquals("1.0", back.getString("version"));
        assertEquals("3", back.getString("iterationId"));
        assertEquals("a < b & \"c\"", back.getJSONObject("config").getString("note"));
        // Untranslation also copies iterationId into config, in addition to the top level.
        assertEquals("3", back.getJSONObject("config").getString("iterationId"));
        assertTrue(REGISTRY.getPolicyDeployments().contains("c_HeaderRouting1_0"));
        assertTrue(REGISTRY.getPoliciesMetadata().stream().anyMatch(m -> m.contains("Header Routing")));
    }

    @Test
    void refusesWhatItCannotTranslate() {
        assertThrows(RuntimeException.class, () -> REGISTRY.translate("c:Unknown", "1.0", policy()));
        // The two response types yield null instead of throwing.
        assertNull(REGISTRY.translate("o:ApiResponse", "1.0", policy()));
        assertNull(REGISTRY.translate("o:ServiceResponse", "1.0", policy()));
        // schemaVersion 3 is refused, while 2 translates to one action.
        assertThrows(RuntimeException.class, () -> REGISTRY.translate(TYPE, "1.0", policy().put("schemaVersion", "3")));
        assertEquals(1, REGISTRY.translate(TYPE, "1.0", policy().put("schemaVersion", "2")).size());
        // This instance id has only type and version, without the policy id, and untranslate
        // throws on it.
        JSONObject badId = new JSONObject().put("name", "APIP_HeaderRouting1_0")
                .put("content", "<r><instanceId>c:HeaderRouting/1.0</instanceId><config>{}</config></r>");
        assertThrows(RuntimeException.class, () -> REGISTRY.untranslate(TYPE, "1.0", badId));
    }
}
