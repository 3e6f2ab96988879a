/*
 * Drives ApiRuntimeContextAdaptor over one HttpContext and checks how policy-side views map onto
 * the host's messages. The API request reads the client request, and the service request begins
 * from the same values. The service response reads the southbound response, and the API response
 * begins from the service response. Changes made through the service request or API response stay
 * on those views and leave the API request as it was.
 */
package oracle.apiplatform.policies.sdk.ocsg.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.apiplatform.policies.sdk.context.ApiRuntimeContext;
import oracle.apiplatform.policies.sdk.context.ServiceRequest;
import oracle.apiplatform.policies.sdk.context.StringBodyImpl;
import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.action.api.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * A policy reads and changes the API request, the service request and the responses
 * through the adaptors.
 */
class ContextAdaptorsTest {

    @Test
    void readsAndChangesTheHostsMessages() throws Exception {
        HttpContext host = GatewayFixture.request("X-Tenant", "t1");
        host.getClientRequest().withPathInfo("/list").withRemoteHost("127.0.0.1");
        // The southbound response gives the service-response view its 201 status and ETag header,
        // and also gives the API response its defaults.
        host.setSouthboundResponse(new HttpResponse().withStatus(201).withHeader("ETag", "e1").withHeader("X-Tenant", "s"));
        ApiRuntimeContext ctx = new ApiRuntimeContextAdaptor(host);

        assertEquals("api-7", ctx.getApiId());
        assertEquals("app-1", ctx.getApplicationContext().getAppId());
        assertEquals("key-1", ctx.getApplicationContext().getAppKey());
        assertEquals("GET", ctx.getApiRequest().getMethod());
        assertEquals("/list", ctx.getApiRequest().getPathInfo());
        assertEquals("127.0.0.1", ctx.getApiRequest().getRemoteHost());
        assertEquals("customer=acme", ctx.getApiRequest().getQueryString());
        assertEquals(Collections.singletonList("acme"), ctx.getApiRequest().getQueryParams().get("customer"));
        // The lookup uses lower case against a header stored as "X-Tenant", so header reads here
        // ignore case.
        assertEquals("t1", ctx.getApiRequest().getHeader("x-tenant"));

        ServiceRequest sr = ctx.getServiceRequest();
        // Before any set call, getOrDefaultMethod falls back to the API request's method.
        assertEquals("GET", sr.getOrDefaultMethod());
        sr.setMethod("PUT").setQueryParam("customer", "other").setPathInfo("/v2");
        assertEquals("PUT", sr.getOrDefaultMethod());
        assertEquals(Collections.singletonList("other"), sr.getOrDefaultQueryParams().get("customer"));
        // Changing the service request's query leaves the API request's parameter as it was.
        assertEquals(Collections.singletonList("acme"), ctx.getApiRequest().getQueryParams().get("customer"));
        sr.withoutQueryParam("customer");
        assertNull(sr.getQueryParams().get("customer"));
        sr.setHeaders(Map.of("X-Multi", Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), sr.getOrDefaultHeaders().get("X-Multi"));
        // After setHeaders, the getOrDefault form returns the values while plain getHeaders
        // throws.
        assertThrows(RuntimeException.class, sr::getHeaders);

        assertEquals(201, ctx.getServiceResponse().getStatusCode());
        assertEquals("e1", ctx.getServiceResponse().getHeader("ETag"));
        ctx.getApiResponse().setStatusCode(202).setHeader("X-Tenant", "api");
        Map<String, List<String>> headers = ctx.getApiResponse().getOrDefaultHeaders();
        assertEquals(Collections.singletonList("api"), headers.get("X-Tenant"));
        // ETag is not set on the API response, yet it appears because the default headers come
        // from the service response.
        assertEquals(Collections.singletonList("e1"), headers.get("ETag"));
        // Without an explicit text, the status text is the status code as a string.
        assertEquals("202", ctx.getApiResponse().getStatusText());
        ctx.getApiResponse().setBody(new StringBodyImpl("{\"error\":\"quota\"}", "application/json"));
        // The text "429" is set after code 200, and the next two lines show the later text setting
        // also sets the code to 429.
        ctx.getApiResponse().setStatusCode(200).setStatusText("429");
        assertEquals(429, ctx.getApiResponse().getStatusCode());
        assertEquals("429", ctx.getApiResponse().getStatusText());
        assertEquals("{\"error\":\"quota\"}", ctx.getApiResponse().getOrDefaultBody().asString());
        ctx.getApiResponse().withoutHeader("X-Tenant");
        assertNull(ctx.getApiResponse().getHeader("X-Tenant"));
    }
}
