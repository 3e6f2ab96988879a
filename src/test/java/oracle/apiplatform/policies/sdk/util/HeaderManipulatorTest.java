/*
 * Applies header rules to a fixture request and reads the headers of the outgoing service callout.
 * The helper builds a request with X-Tenant, X-Debug and Accept and a JSON order body. It runs the
 * manipulator over that request through the runtime context adaptor and returns the southbound
 * callout. One test covers the default mode of add, update and drop, and the other covers DROP
 * mode.
 */
package oracle.apiplatform.policies.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.ocsg.context.ApiRuntimeContextAdaptor;
import oracle.sdp.daf.action.api.CalloutBuilder;
import oracle.sdp.daf.action.api.HttpContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Header rules applied to the service request.
 */
class HeaderManipulatorTest {

    static JSONObject header(String name, String value) {
        return new JSONObject().put("name", name).put("value", value);
    }

    static CalloutBuilder apply(JSONObject headerConfig) {
        HttpContext host = GatewayFixture.request("X-Tenant", "t1", "X-Debug", "on", "Accept", "text/plain");
        // The body gives ${payload.order.id} something to read, and it resolves to o-9.
        host.getClientRequest().withBodyAsObject("{\"order\":{\"id\":\"o-9\"}}");
        new HeaderManipulator().manipulateHeaders(new ApiRuntimeContextAdaptor(host), headerConfig);
        return host.getSouthboundCallout();
    }

    @Test
    void addsUpdatesAndDropsHeaders() {
        CalloutBuilder out = apply(new JSONObject()
                .put("headersToAddOrUpdate", new JSONArray().put(header("X-Customer", "${queries.customer}"))
                        .put(header("X-Order", "id-${payload.order.id}")).put(header("Accept", "${headers['X-Tenant']}"))
                        .put(header("X-Empty", "${headers['X-None']}")))
                .put("headersToDrop", new JSONArray().put("X-Debug").put("Accept")));
        assertEquals("acme", out.getHeader("X-Customer"));
        assertEquals("id-o-9", out.getHeader("X-Order"));
        // Accept is both updated and listed to drop, and it ends as t1, so the added value
        // outlives the drop.
        assertEquals("t1", out.getHeader("Accept"));
        // A value whose expression finds no header leaves the header out instead of setting it
        // empty.
        assertNull(out.getHeader("X-Empty"));
        assertNull(out.getHeader("X-Debug"));
        // In the default mode, headers named in neither list pass through unchanged.
        assertEquals("t1", out.getHeader("X-Tenant"));
    }

    @Test
    void dropModeKeepsOnlyPassThroughAndNewHeaders() {
        CalloutBuilder out = apply(new JSONObject().put("action", "DROP")
                .put("headersToAddOrUpdate", new JSONArray().put(header("X-New", "1")))
                .put("headersToPassthru", new JSONArray().put("X-Tenant")));
        assertEquals("t1", out.getHeader("X-Tenant"));
        assertEquals("1", out.getHeader("X-New"));
        assertNull(out.getHeader("X-Debug"));
        // In DROP mode a request header not listed in headersToPassthru is removed, while added
        // headers still appear.
        assertNull(out.getHeader("Accept"));
    }
}
