/*
 * Checks an outside callout from start to finish. The test stores a service object whose backend
 * endpoint points at a LocalServer and names a Basic service account. It then builds a callout by
 * service id from a new request's adaptor and sends it asynchronously. The echoing server lets the
 * test check the method, path, header, body and Authorization the callout actually sent, and the
 * response the callback received.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import oracle.apiplatform.policies.sdk.context.ExternalServiceCallout;
import oracle.apiplatform.policies.sdk.context.ServiceResponse;
import oracle.apiplatform.policies.sdk.context.StringBodyImpl;
import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * A policy calls an outside service and its callback gets the reply.
 */
class ExternalServiceCalloutTest {

    @Test
    void sendsTheCalloutThroughItsServiceObjectAndAccount() throws Exception {
        // The handler echoes the request's method, path and X-Tenant header back as JSON.
        try (GatewayFixture.LocalServer server = new GatewayFixture.LocalServer(ex -> new JSONObject()
                .put("method", ex.getRequestMethod()).put("path", ex.getRequestURI().getPath())
                .put("tenant", ex.getRequestHeaders().getFirst("X-Tenant")).toString())) {
            // Service object 7 holds a BackendRequest policy with a single endpoint at the local
            // server's /lookup path, and it names service account "8" by a string id.
            OCSGServiceObjectService.instance().storeServiceObject(7, new JSONObject()
                    .put("implementation", new JSONObject().put("policies", new JSONArray()
                            .put(new JSONObject().put("type", "o:BackendRequest").put("config", new JSONObject()
                                    .put("endpoints", new JSONArray().put(new JSONObject()
                                            .put("url", server.url("/lookup")).put("serviceAccount", "8"))))))));
            // Account 8 is a Basic account; its username and password produce the Authorization
            // header checked at the end.
            OCSGServiceAccountService.instance().storeServiceAccount(8, new JSONObject().put("type", "Basic")
                    .put("configuration", new JSONObject().put("username", "carol").put("password", "pw8")));

            ExternalServiceCallout callout = new ApiRuntimeContextAdaptor(GatewayFixture.request()).newCallout();
            // The service is named by the string form of the numeric id used to store the object.
            callout.setService("7");
            callout.setMethod("POST");
            callout.setHeader("X-Tenant", "t1");
            callout.setBody(new StringBodyImpl("{\"q\":1}", "application/json"));
            AtomicReference<ServiceResponse> reply = new AtomicReference<>();
            // The assertions read reply straight after sendAsync returns, so they expect the
            // callback to have run by then.
            callout.sendAsync(new ExternalServiceCallout.Callback() {
                public boolean onCompleted(ServiceResponse response) {
                    reply.set(response);
                    return true;
                }

                // Returning false on failure leaves reply null, and the first assertion then
                // fails.
                public boolean onThrowable(Throwable t) {
                    return false;
                }
            });

            assertEquals(200, reply.get().getStatusCode());
            assertEquals("application/json", reply.get().getHeader("Content-Type"));
            JSONObject echoed = reply.get().getBody().asJSONObject();
            assertEquals("POST", echoed.getString("method"));
            assertEquals("/lookup", echoed.getString("path"));
            assertEquals("t1", echoed.getString("tenant"));
            // The body set on the callout reaches the server unchanged.
            assertEquals("{\"q\":1}", server.lastBody);
            assertEquals("Basic Y2Fyb2w6cHc4", server.lastAuthorization);
        }
    }
}
