/*
 * Deploys the sample policy, builds its actions through the fixture and runs them on fixture
 * requests, checking the southbound request and the EDRs. All tests share state across the
 * process: the registry singleton, the service objects and accounts stored in host(), the gateway
 * properties store, and the current request context. A change made by one test, such as NODE_PROXY
 * or a replaced policy factory, is therefore seen by the tests that run after it.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import static oracle.apiplatform.policies.sdk.ocsg.GatewayFixture.action;
import static oracle.apiplatform.policies.sdk.ocsg.GatewayFixture.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;

import oracle.apiplatform.policies.HeaderRoutingRuntimeFactory;
import oracle.apiplatform.policies.sdk.exceptions.PolicyProcessingException;
import oracle.apiplatform.policies.sdk.runtime.BasePolicyRuntime;
import oracle.apiplatform.policies.sdk.runtime.PolicyRuntimeInitContext;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectService;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.sdp.daf.action.api.Action;
import oracle.sdp.daf.action.api.ActionProcessingError;
import oracle.sdp.daf.action.api.HttpContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * The host deploys the sample policy, creates its action and runs it on requests;
 * service objects and accounts route the service request.
 */
class ApipActionTest {

    /**
     * The registry is process-wide, which is why the failure test puts the header-routing factory
     * back in a finally block.
     */
    static final SDKRemoteRegistry REGISTRY = SDKRemoteRegistry.getRegistryInstance();

    @BeforeAll
    static void host() throws Exception {
        // This is the gateway id that the init context is expected to report in
        // policyFailureBecomesAProcessingErrorWithItsEdr.
        ConfigurationStoreFactory.getInstance().getStore("GatewayProperties", "ApiplatformGatewayController", 1)
                .set("GATEWAY_ID", "gateway-1");
        // Service 1 has no service account, so requests routed through it get no Authorization
        // header from an account.
        serviceObject(1, "ACTIVE", "http://127.0.0.1:9/one", null);
        basicAccount(5, "alice", "pw5");
        basicAccount(6, "bob", "pw6");
    }

    /**
     * putOpt omits serviceAccount entirely when account is null, instead of storing JSON null.
     */
    static void serviceObject(int id, String state, String url, String account) {
        JSONObject ep = new JSONObject().put("url", url).putOpt("serviceAccount", account);
        OCSGServiceObjectService.instance().storeServiceObject(id, new JSONObject().put("state", state)
                .put("implementation", new JSONObject().put("policies", new JSONArray()
                        .put(new JSONObject().put("type", "o:BackendRequest")
                                .put("config", new JSONObject().put("endpoints", new JSONArray().put(ep)))))));
    }

    static void basicAccount(int id, String user, String password) {
        OCSGServiceAccountService.instance().storeServiceAccount(id, new JSONObject().put("type", "Basic")
                .put("configuration", new JSONObject().put("username", user).put("password", password)));
    }

    /**
     * For example, user "u" and password "p" give "Basic dTpw", the Base64 of the UTF-8 bytes of
     * "u:p".
     */
    static String basic(String user, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void deployRegistersEveryPartOfThePolicy() throws Exception {
        // Deployment is expected to return the policy's action class.
        assertEquals("oracle.apiplatform.policies.APIP_HeaderRouting1_0", GatewayFixture.deploy().getName());
        JSONObject policy = GatewayFixture.policy(new JSONObject().put("secret", "s1"));
        REGISTRY.encodeSecureKeys(policy, "42");
        assertNotNull(policy.getJSONObject("config").getString("secretKey"));
        assertEquals(3, REGISTRY.getUpdatedConfig(GatewayFixture.TYPE, "1.0", policy, new JSONObject().put("numberNodes", 3))
                .getInt("numberNodes"));
        // A type with no registered handler yields null rather than an exception.
        assertNull(REGISTRY.getUpdatedConfig("c:Other", "1.0", policy, new JSONObject().put("numberNodes", 3)));

        // This loader defines its own copy of the listener class, so that copy's defining loader
        // is this one. Every other class is delegated to the parent.
        ClassLoader badMetadata = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(ApipPolicyLifeCycleListener.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                // The listener's bytes are read through the parent, and a read failure is reported
                // as ClassNotFoundException.
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(name, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                // Any metadata.json requested through this loader is a document that names only a
                // type.
                return "metadata.json".equals(name) ? new ByteArrayInputStream("{\"type\":\"c:X\"}".getBytes())
                        : super.getResourceAsStream(name);
            }
        };
        // The copy is a different Class object from the listener the test itself sees, so it can
        // only be cast to the interface, which both share through the parent loader.
        ApplicationLifecycleListener listener = (ApplicationLifecycleListener) badMetadata
                .loadClass(ApipPolicyLifeCycleListener.class.getName()).getDeclaredConstructor().newInstance();
        // Deploying with such sparse metadata is expected to fail with a RuntimeException.
        assertThrows(RuntimeException.class, () -> listener.preStart(new ApplicationLifecycleEvent("bad")));
    }

    @Test
    void runsThePolicyOnARequest() throws Exception {
        Action<ApipActionConfig> action = action(new JSONObject().put("service", "1")
                .put("headerConfig", new JSONObject().put("headersToAddOrUpdate", new JSONArray()
                        .put(new JSONObject().put("name", "X-Customer").put("value", "${queries.customer}")))
                        .put("headersToDrop", new JSONArray().put("X-Debug"))));
        // The fixture request is expected to carry customer=acme in its query, since
        // ${queries.customer} resolves to acme.
        HttpContext ctx = request("X-Debug", "1", "Accept", "text/plain");
        action.process(ctx);
        assertEquals("acme", ctx.getSouthboundCallout().getHeader("X-Customer"));
        assertNull(ctx.getSouthboundCallout().getHeader("X-Debug"));
        assertEquals("text/plain", ctx.getSouthboundCallout().getHeader("Accept"));
        // Config service "1" routes the request to service object 1's endpoint, and SERVICE_ID
        // records which service object was used.
        assertEquals("http://127.0.0.1:9/one", ctx.getSouthboundCallout().getRequestUrl());
        assertEquals("1", RequestContextManager.getCurrent().getEdr("SERVICE_ID"));
        // The instance id is the type, version and instance id joined by slashes.
        assertEquals("c:HeaderRouting/1.0/42", ((ApipAction<?>) action).getInstanceId());
    }

    @Test
    void policyFailureBecomesAProcessingErrorWithItsEdr() throws Exception {
        AtomicReference<PolicyRuntimeInitContext> init = new AtomicReference<>();
        // This replaces the policy runtime factory in the shared registry and captures the init
        // context it receives.
        REGISTRY.registerPolicyFactory((initContext, config) -> {
            init.set(initContext);
            return new BasePolicyRuntime() {
                @Override
                public boolean execute(oracle.apiplatform.policies.sdk.context.ApiRuntimeContext c)
                        throws PolicyProcessingException {
                    throw new PolicyProcessingException("NOT_ALLOWED", 403, "Forbidden", "no tenant");
                }
            };
        });
        // Declared outside the try so the action is still usable after the finally has restored
        // the header-routing factory.
        Action<ApipActionConfig> action;
        try {
            action = action(new JSONObject());
        } finally {
            // The runtime is built when the action is created, so restoring the factory here does
            // not change the runtime that process uses below.
            REGISTRY.registerPolicyFactory(new HeaderRoutingRuntimeFactory());
        }
        assertEquals("api-7", init.get().getApiId());
        assertEquals(GatewayFixture.API.getServiceUri(), init.get().getApiUrl());
        assertEquals("gateway-1", init.get().getGatewayId());
        assertEquals("c:HeaderRouting/1.0/42", init.get().getPolicyInstanceId());
        assertEquals("3", init.get().getIterationId());

        // The PolicyProcessingException's status and message become the error's HTTP code and
        // message, and its id and detail become the ERROR_ID and ERROR_DETAIL EDRs.
        ActionProcessingError e = assertThrows(ActionProcessingError.class, () -> action.process(request()));
        assertEquals(403, e.getHttpCode());
        assertEquals("Forbidden", e.getMessage());
        assertEquals("NOT_ALLOWED", RequestContextManager.getCurrent().getEdr("ERROR_ID"));
        assertEquals("no tenant", RequestContextManager.getCurrent().getEdr("ERROR_DETAIL"));
    }

    @Test
    void rerouteProxyAndServiceObjectRules() throws Exception {
        // Sets a JSON list with one http and one https proxy URL. It stays set for every test that
        // runs later in this process.
        ConfigurationStoreFactory.getInstance().getStore("GatewayProperties", "ApiplatformGatewayController", 1)
                .set("NODE_PROXY", "[\"http://proxy.local:3128\",\"https://sproxy.local:3129\"]");
        HttpContext ctx = request();
        // With useProxy true, each proxy's host goes into a context attribute, and the http port
        // is stored as the integer 3128.
        action(new JSONObject().put("useProxy", true)).process(ctx);
        assertEquals("proxy.local", ctx.getAttribute("httpProxy"));
        assertEquals(3128, ctx.getAttribute("httpPort"));
        assertEquals("sproxy.local", ctx.getAttribute("httpsProxy"));

        Action<ApipActionConfig> action = action(new JSONObject().put("service", "1").put("useProxy", true));
        HttpContext rerouted = request();
        // On a request marked as rerouted, the service object is not applied: the target stays the
        // API's own URI, and the httpProxy attribute is cleared even though useProxy is true.
        rerouted.setAttribute("APIP_REROUTED", Boolean.TRUE);
        rerouted.setAttribute("httpProxy", "old.proxy");
        action.process(rerouted);
        assertEquals(GatewayFixture.API.getServiceUri(), rerouted.getSouthboundCallout().getRequestUrl());
        assertNull(rerouted.getAttribute("httpProxy"));

        serviceObject(2, "INACTIVE", "http://127.0.0.1:9/two", null);
        HttpContext inactive = request();
        // The APIP_SERVICE_ID attribute overrides the config's service "1", and choosing an
        // INACTIVE service makes processing fail with a SERVICE_INACTIVE ERROR_ID EDR.
        inactive.setAttribute("APIP_SERVICE_ID", "2");
        assertThrows(RuntimeException.class, () -> action.process(inactive));
        assertEquals("SERVICE_INACTIVE", RequestContextManager.getCurrent().getEdr("ERROR_ID"));
    }

    @Test
    void serviceAccountsSetTheAuthorization() throws Exception {
        serviceObject(3, "ACTIVE", "http://127.0.0.1:9/three", "6");
        Action<ApipActionConfig> action = action(new JSONObject().put("service", "3"));
        HttpContext ctx = request();
        action.process(ctx);
        // The endpoint of service 3 names account 6, so the request gets that account's Basic
        // header.
        assertEquals(basic("bob", "pw6"), ctx.getSouthboundCallout().getHeader("Authorization"));

        HttpContext chosen = request();
        // The APIP_SERVICE_ACCOUNT attribute overrides the endpoint's account.
        chosen.setAttribute("APIP_SERVICE_ACCOUNT", "5");
        action.process(chosen);
        assertEquals(basic("alice", "pw5"), chosen.getSouthboundCallout().getHeader("Authorization"));

        basicAccount(7, "integration-user@orders.example.com", "s3cr3t-0123456789-abcdefghijklmnop");
        HttpContext longAccount = request();
        longAccount.setAttribute("APIP_SERVICE_ACCOUNT", "7");
        action.process(longAccount);
        // Compared against a fixed literal instead of basic(), so the expected value does not
        // depend on the helper. The credentials are long enough that a MIME-style encoder would
        // wrap the Base64 text, so the literal also checks that the header comes out on one line.
        assertEquals("Basic aW50ZWdyYXRpb24tdXNlckBvcmRlcnMuZXhhbXBsZS5jb206czNjcjN0LTAxMjM0NTY3ODktYWJjZGVmZ2hpamtsbW5vcA==",
                longAccount.getSouthboundCallout().getHeader("Authorization"));
    }

    @Test
    void oauthAccountsFetchAndReuseTheirToken() throws Exception {
        // The token server answers a path of "/N" with token "tok-N" and expires_in N seconds.
        try (GatewayFixture.LocalServer server = new GatewayFixture.LocalServer(
                ex -> new JSONObject().put("access_token", "tok-" + ex.getRequestURI().getPath().substring(1))
                        .put("expires_in", Integer.parseInt(ex.getRequestURI().getPath().substring(1))).toString())) {
            oauthAccount(20, server.url("/3600"), "HEADER");
            oauthAccount(21, server.url("/0"), "URI");
            oauthAccount(22, server.url("/3000000"), "HEADER");

            HttpContext first = run(20);
            run(20);
            assertEquals("Bearer tok-3600", first.getSouthboundCallout().getHeader("Authorization"));
            // The second run reuses the cached token, so the server sees only one request. That
            // request carries the client-credentials form body and the client's Basic
            // authorization.
            assertEquals(1, server.hits.get());
            assertEquals("grant_type=client_credentials&scope=read", server.lastBody);
            assertEquals(basic("client", "client-secret"), server.lastAuthorization);

            HttpContext uri = run(21);
            run(21);
            // With the URI transfer option, the token goes into the access_token query parameter.
            // Because it expires after 0 seconds, each of the two runs fetches again, bringing the
            // hit count to 3.
            assertEquals("tok-0", uri.getSouthboundCallout().getQueryParameters().get("access_token"));
            assertEquals(3, server.hits.get());

            run(22);
            run(22);
            // 3,000,000 seconds is 3,000,000,000 in milliseconds, which is beyond the int maximum
            // of 2,147,483,647. The token is still reused, so the hit count only rises to 4.
            assertEquals(4, server.hits.get());
        }
    }

    private static void oauthAccount(int id, String tokenUrl, String transfer) {
        OCSGServiceAccountService.instance().storeServiceAccount(id, new JSONObject().put("type", "OAuth")
                .put("configuration", new JSONObject().put("tokenEndpointUrl", tokenUrl).put("clientId", "client")
                        .put("clientSecret", "client-secret").put("scopes", "read").put("tokenTransferOption", transfer)
                        .put("grant", new JSONObject().put("type", "ClientCredentials"))));
    }

    private static HttpContext run(int account) throws Exception {
        HttpContext ctx = request();
        // Every call builds a new action, so any token reuse across runs comes from state held
        // outside the action instance.
        action(new JSONObject().put("serviceAccount", String.valueOf(account))).process(ctx);
        return ctx;
    }
}
