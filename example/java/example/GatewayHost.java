/*
 * Runs the sample header-routing policy end to end in one process, in the order a gateway host
 * would. It first seeds the host's stores with a gateway id, service object 1 and Basic service
 * account 2. It then deploys the policy through its lifecycle listener and reads back the action
 * class that deployment registered. A policy instance is translated through the shared registry,
 * and the action is built from the translated XML content. That action is initialised with the API
 * and run on one client request, and the resulting southbound method, URL, headers and SERVICE_ID
 * EDR are printed.
 */
package example;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;

import oracle.apiplatform.policies.sdk.ocsg.ApipActionConfig;
import oracle.apiplatform.policies.sdk.ocsg.ApipPolicyLifeCycleListener;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceAccountService;
import oracle.apiplatform.policies.sdk.security.impl.OCSGServiceObjectService;
import oracle.apiplatform.policies.sdk.trans.registry.SDKRemoteRegistry;
import oracle.sdp.daf.action.api.Action;
import oracle.sdp.daf.action.api.CalloutBuilder;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.config.ApiConfiguration;
import oracle.sdp.registration.prs.ActionRegistrationManager;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import weblogic.application.ApplicationLifecycleEvent;

/**
 * Plays the gateway host around the sample policy: deploys it, translates an instance of it, and
 * runs its action on one client request.
 */
public class GatewayHost {

    /**
     * Used both as the service object's endpoint URL and as the API's own service URI, so the
     * printed target is this URL whichever of the two the action routes to.
     */
    private static final String SERVICE_URL = "http://localhost:8080/orders";

    public static void main(String[] args) throws Exception {
        // 1. What the host holds before any policy: its gateway id, a service object and a
        // Basic service account.
        ConfigurationStoreFactory.getInstance().getStore("GatewayProperties", "ApiplatformGatewayController", 1)
                .set("GATEWAY_ID", "gateway-1");
        // Id 1 matches the policy config's service "1", and its single o:BackendRequest endpoint
        // names service account "2", which is stored next. The state must be ACTIVE: the tests
        // show that an INACTIVE object makes processing fail with a SERVICE_INACTIVE EDR.
        OCSGServiceObjectService.instance().storeServiceObject(1, new JSONObject()
                .put("state", "ACTIVE")
                .put("implementation", new JSONObject().put("policies", new org.json.JSONArray()
                        .put(new JSONObject().put("type", "o:BackendRequest").put("config", new JSONObject()
                                .put("endpoints", new org.json.JSONArray()
                                        .put(new JSONObject().put("url", SERVICE_URL).put("serviceAccount", "2"))))))));
        // A Basic account turns into an Authorization header on the southbound request: "Basic "
        // followed by the Base64 of username:password.
        OCSGServiceAccountService.instance().storeServiceAccount(2, new JSONObject()
                .put("type", "Basic")
                .put("configuration", new JSONObject().put("username", "backend").put("password", "backend-secret")));
        System.out.println("1. gateway id set; service object 1 and service account 2 stored");

        // 2. Deploy the policy.
        new ApipPolicyLifeCycleListener().preStart(new ApplicationLifecycleEvent("header-routing"));
        // The last entry of the registered list is taken as the class that preStart just
        // registered; the tests expect deployment to yield APIP_HeaderRouting1_0.
        List<Class<?>> actions = ActionRegistrationManager.getInstance().getClientManager().getRegisteredActions();
        Class<?> actionClass = actions.get(actions.size() - 1);
        System.out.println("2. registered action: " + actionClass.getName());

        // 3. Translate an instance of the policy, and the other registry calls.
        SDKRemoteRegistry registry = SDKRemoteRegistry.getRegistryInstance();
        // Id 42 together with the type and version forms the action's instance id,
        // c:HeaderRouting/1.0/42. The headerConfig sets X-Customer from the customer query
        // parameter and X-Tenant from the client's X-Tenant-Id header, and it drops X-Debug.
        JSONObject policy = new JSONObject()
                .put("id", "42").put("type", "c:HeaderRouting").put("version", "1.0").put("iterationId", "3")
                .put("config", new JSONObject()
                        .put("service", "1")
                        .put("secret", "tenant-api-key")
                        .put("headerConfig", new JSONObject()
                                .put("headersToAddOrUpdate", new org.json.JSONArray()
                                        .put(new JSONObject().put("name", "X-Customer").put("value", "${queries.customer}"))
                                        .put(new JSONObject().put("name", "X-Tenant").put("value", "${headers['X-Tenant-Id']}")))
                                .put("headersToDrop", new org.json.JSONArray().put("X-Debug"))));
        // translate returns a list of action descriptors; the first one carries the action name
        // and the XML content as strings.
        JSONObject action = registry.translate("c:HeaderRouting", "1.0", policy).get(0);
        System.out.println("3. action name: " + action.getString("name"));
        System.out.println("   action content: " + action.getString("content"));
        System.out.println("   untranslated: " + registry.untranslate("c:HeaderRouting", "1.0", action));
        // Re-parsing the text gives an independent copy, so encodeSecureKeys, which edits its
        // argument in place, leaves policy with its plain secret.
        JSONObject secured = new JSONObject(policy.toString());
        registry.encodeSecureKeys(secured, "42");
        System.out.println("   config with its secret stored: " + secured.getJSONObject("config"));
        // The tests expect the result for this policy type to carry numberNodes 3, and to be null
        // for a type that is not registered.
        System.out.println("   after a change of numberNodes: "
                + registry.getUpdatedConfig("c:HeaderRouting", "1.0", secured, new JSONObject().put("numberNodes", 3)));

        // 4. Create the action from its content and run it on one client request.
        Document content = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(action.getString("content"))));
        ApipActionConfig config = new ApipActionConfig();
        // Each line takes the text of the first element with that tag; if the content has no such
        // element, item(0) is null and the line throws NullPointerException.
        config.setInstanceId(content.getElementsByTagName("instanceId").item(0).getTextContent());
        config.setConfig(content.getElementsByTagName("config").item(0).getTextContent());
        @SuppressWarnings("unchecked")
        Action<ApipActionConfig> runner = (Action<ApipActionConfig>) actionClass.getDeclaredConstructor().newInstance();
        ApiConfiguration api = new ApiConfiguration("api-7", SERVICE_URL);
        runner.init(config, api);

        HttpContext ctx = new HttpContext(api, "app-1", "app-key-1");
        ctx.getClientRequest().withMethod("GET").withRequestURI("/orders/list").withPathInfo("/list")
                .withQueryString("customer=acme&page=2").withRemoteHost("127.0.0.1")
                .withHeader("X-Tenant-Id", "tenant-9").withHeader("X-Debug", "true").withHeader("Accept", "application/json");
        // The host forwards the client's headers to the service request before the actions run.
        ctx.getClientRequest().getHeaders().forEach((name, values) -> values.forEach(v -> ctx.getSouthboundCallout().addHeader(name, v)));
        // Opens the request context in which processing records its EDRs; step 5 reads SERVICE_ID
        // back from it.
        RequestContextManager.createCurrent();
        // With this request the expected outcome is: X-Customer set to acme (from customer=acme),
        // X-Tenant set to tenant-9, X-Debug removed, Accept kept, the target set to service object
        // 1's endpoint, and an Authorization header taken from account 2.
        runner.process(ctx);
        System.out.println("4. action " + ((oracle.sdp.daf.action.api.ActionInstanceId) runner).getInstanceId() + " processed the request");

        // 5. The request that the host now sends on to the service.
        CalloutBuilder out = ctx.getSouthboundCallout();
        // The callout holds a method only once something sets one, so a null result falls back to
        // the client's GET.
        System.out.println("5. southbound request: "
                + (out.getRequestMethod() != null ? out.getRequestMethod() : ctx.getClientRequest().getMethod())
                + " " + out.getTargetUrl());
        out.getHeaders().forEach((name, values) -> System.out.println("   " + name + ": " + String.join(", ", values)));
        System.out.println("   EDR SERVICE_ID: " + RequestContextManager.getCurrent().getEdr("SERVICE_ID"));
        runner.destroy();
    }
}
