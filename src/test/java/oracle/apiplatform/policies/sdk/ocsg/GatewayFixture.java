/*
 * Builds the gateway-side setup the tests run against. deploy() runs the policy lifecycle listener
 * and takes the newest registered action class. policy() wraps a config in a policy JSON envelope,
 * and action() sends that envelope through the SDK registry's translate step, then builds and
 * initialises the deployed action from the XML it returns. request() gives each test a new
 * HttpContext for API with the thread's request context reset. LocalServer is a loopback HTTP
 * server that records the last request it saw so tests can assert on what a policy sent.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.sdp.daf.action.api.Action;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.config.ApiConfiguration;
import oracle.sdp.registration.prs.ActionRegistrationManager;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import weblogic.application.ApplicationLifecycleEvent;

/**
 * Plays the host for the tests: deploys the sample policy, creates its action from a translated
 * policy, and serves HTTP on 127.0.0.1.
 */
public class GatewayFixture {

    /**
     * Used both as the envelope's type and as the key for the registry's translate lookup, so the
     * two must stay the same for action() to find the policy.
     */
    public static final String TYPE = "c:HeaderRouting";
    /**
     * Every action's init call and every HttpContext built by request() share this configuration;
     * the adaptor tests read its id back as the API id.
     */
    public static final ApiConfiguration API = new ApiConfiguration("api-7", "http://127.0.0.1:9/orders");

    /**
     * Filled lazily by action() and kept for the rest of the run, so the listener is deployed at
     * most once through action(); a direct deploy() call runs it again.
     */
    private static Class<?> actionClass;

    public static Class<?> deploy() {
        // preStart runs before the registry is read so that the action class it registers is in
        // the list read on the next line.
        new ApipPolicyLifeCycleListener().preStart(new ApplicationLifecycleEvent("test"));
        List<Class<?>> actions = ActionRegistrationManager.getInstance().getClientManager().getRegisteredActions();
        // Assumes the listener's action is the most recently registered one; an empty list makes
        // size() - 1 equal -1 and get throws.
        return actions.get(actions.size() - 1);
    }

    public static JSONObject policy(JSONObject config) {
        // The version here must match the "1.0" passed to translate in action(); the id "42" is
        // the instance id SecureStorageTest encodes secrets under.
        return new JSONObject().put("id", "42").put("type", TYPE).put("version", "1.0").put("iterationId", "3")
                .put("config", config);
    }

    /**
     * The action the host creates for a policy instance with this config, initialised.
     */
    @SuppressWarnings("unchecked")
    public static Action<ApipActionConfig> action(JSONObject config) throws Exception {
        if (actionClass == null) {
            actionClass = deploy();
        }
        // translate returns a list of JSON entries; only the first entry's "content", an XML
        // string, is used.
        String content = SDKRemoteRegistry.getRegistryInstance().translate(TYPE, "1.0", policy(config))
                .get(0).getString("content");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(content)));
        ApipActionConfig cfg = new ApipActionConfig();
        // Takes the text of the first instanceId and config elements; if either element is absent,
        // item(0) is null and this throws.
        cfg.setInstanceId(doc.getElementsByTagName("instanceId").item(0).getTextContent());
        cfg.setConfig(doc.getElementsByTagName("config").item(0).getTextContent());
        // The deployed class must have a public no-argument constructor; the unchecked cast
        // assumes it implements Action for ApipActionConfig.
        Action<ApipActionConfig> action = (Action<ApipActionConfig>) actionClass.getDeclaredConstructor().newInstance();
        // init runs before the action is returned, so callers get an action that is ready to
        // execute.
        action.init(cfg, API);
        return action;
    }

    /**
     * A client request on a fresh context, with the thread's request context reset.
     */
    public static HttpContext request(String... headers) {
        // Clearing first makes createCurrent start a new context, so EDRs put by an earlier test
        // on the same thread do not leak in.
        RequestContextManager.setCurrent(null);
        RequestContextManager.createCurrent();
        HttpContext ctx = new HttpContext(API, "app-1", "key-1");
        ctx.getClientRequest().withMethod("GET").withRequestURI("/orders").withQueryString("customer=acme");
        // Headers come as name/value pairs; i + 1 < length drops an odd trailing name, so
        // ("A","1","B") adds only A.
        for (int i = 0; i + 1 < headers.length; i += 2) {
            ctx.getClientRequest().withHeader(headers[i], headers[i + 1]);
            // Each header is also copied onto the southbound callout, so the service request
            // starts with the same headers as the client request.
            ctx.getSouthboundCallout().withHeader(headers[i], headers[i + 1]);
        }
        return ctx;
    }

    /**
     * An HTTP server on 127.0.0.1 and a free port, answering each request with the handler's
     * JSON; it counts the requests.
     */
    public static class LocalServer implements AutoCloseable {
        public final AtomicInteger hits = new AtomicInteger();
        /**
         * These fields are volatile because the server's handler thread writes them while the test
         * thread reads them.
         */
        public volatile String lastBody;
        public volatile String lastAuthorization;
        public volatile String lastQuery;
        private final HttpServer mServer;

        public LocalServer(Function<HttpExchange, String> handler) throws IOException {
            // Port 0 lets the system pick a free port; url() reads back the actual port.
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The root context matches every path, so any path a test builds with url() reaches
            // this handler.
            mServer.createContext("/", ex -> {
                hits.incrementAndGet();
                // The body is read before the handler runs, so the handler gets an exchange whose
                // request body has already been consumed.
                lastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
                lastQuery = ex.getRequestURI().getRawQuery();
                byte[] reply = handler.apply(ex).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().add("Content-Type", "application/json");
                // Every reply is status 200, with a content length equal to the exact UTF-8 byte
                // count of the handler's JSON.
                ex.sendResponseHeaders(200, reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            });
            mServer.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once, without waiting for exchanges in progress.
            mServer.stop(0);
        }
    }
}
