/*
 * Checks the two body forms, stream-backed and string-backed. Each can be read as a stream or as
 * text as often as needed, but once it is read as JSON or XML, only that structured form and the
 * plain forms keep working. The tests also check the charset rules used when a parsed body is
 * written back out, and how the context adaptor exposes the host's request and response bodies.
 */
package oracle.apiplatform.policies.sdk.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import oracle.apiplatform.policies.sdk.ocsg.GatewayFixture;
import oracle.apiplatform.policies.sdk.ocsg.context.ApiRuntimeContextAdaptor;
import oracle.sdp.daf.action.api.HttpContext;
import oracle.sdp.daf.action.api.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Message bodies in their forms, with one-way conversions.
 */
class BodyTest {

    /**
     * Builds the stream from UTF-8 bytes, matching the charset that read() decodes with.
     */
    static InputStream stream(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    static String read(InputStream is) throws IOException {
        return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void streamBodyTurnsIntoTheFirstFormAskedFor() throws Exception {
        Body body = new InputStreamBodyImpl(stream("{\"a\":1}"), "application/json; charset=UTF-8");
        // Reading the stream twice shows that the stream form can be read again before any
        // conversion.
        assertEquals("{\"a\":1}", read(body.asStream()));
        assertEquals("{\"a\":1}", read(body.asStream()));
        // After this the body is a JSON object. Its stream still yields the same text, but
        // asJSONArray and asNode now throw IOException.
        assertEquals(1, body.asJSONObject().getInt("a"));
        assertEquals("{\"a\":1}", read(body.asStream()));
        assertEquals("application/json", body.getContentType().getBaseType());
        assertThrows(IOException.class, body::asJSONArray);
        assertThrows(IOException.class, body::asNode);

        // With no content type, the text is still parsed as JSON; an array then refuses
        // asJSONObject.
        Body array = new InputStreamBodyImpl(stream("[1,2]"), null);
        assertEquals(2, array.asJSONArray().length());
        assertEquals("[1,2]", read(array.asStream()));
        assertThrows(IOException.class, array::asJSONObject);

        // A bare number is valid JSON but not an object, so asJSONObject throws.
        Body scalar = new InputStreamBodyImpl(stream("42"), null);
        assertThrows(IOException.class, scalar::asJSONObject);

        Body xml = new InputStreamBodyImpl(stream("<r><a>x</a></r>"), "application/xml; charset=UTF-8");
        // Text read before any parsing comes back exactly as given. After asNode, the text only
        // has to end with it, since a declaration may be added in front (see the next test).
        assertEquals("<r><a>x</a></r>", xml.asString());
        assertEquals("x", xml.asNode().getFirstChild().getFirstChild().getTextContent());
        assertTrue(xml.asString().endsWith("<r><a>x</a></r>"));
        assertThrows(IOException.class, xml::asJSONObject);
    }

    @Test
    void stringBodyConvertsOneWay() throws Exception {
        Body body = new StringBodyImpl("{\"a\":\"é\"}", "application/json; charset=UTF-8");
        assertEquals("é", body.asJSONObject().getString("a"));
        assertEquals("{\"a\":\"é\"}", read(body.asStream()));
        assertThrows(IOException.class, body::asJSONArray);

        Body array = new StringBodyImpl("[true]", null);
        assertTrue(array.asJSONArray().getBoolean(0));
        assertEquals("[true]", read(array.asStream()));
        assertThrows(IOException.class, array::asNode);
        // A content type that cannot be parsed is rejected when the body is created, not when it
        // is read.
        assertThrows(IOException.class, () -> new StringBodyImpl("x", "not a type;;"));
    }

    @Test
    void bodiesWithoutACharsetKeepTheirText() throws Exception {
        // With no charset, the body's bytes are decoded here in the platform default charset and
        // still give back the original text.
        assertEquals("{\"name\":\"Zoë\"}",
                new String(new StringBodyImpl("{\"name\":\"Zoë\"}", "application/json").asStream().readAllBytes()));

        // After parsing, XML without a charset is written with a declaration that names the
        // platform default charset and has nothing between it and the root element. This holds for
        // both body forms.
        String declaration = "<?xml version=\"1.0\" encoding=\"" + Charset.defaultCharset().name() + "\"?>";
        for (Body xml : new Body[] { new InputStreamBodyImpl(stream("<order><id>o-1</id></order>"), "application/xml"),
                new StringBodyImpl("<order><id>o-1</id></order>", "application/xml") }) {
            xml.asNode();
            assertEquals(declaration + "<order><id>o-1</id></order>", xml.asString());
            assertEquals(declaration + "<order><id>o-1</id></order>", new String(xml.asStream().readAllBytes()));
        }
    }

    @Test
    void jsonIsWrittenInTheDeclaredCharset() throws Exception {
        // For both charsets, a parsed object or array must be written back in the declared
        // charset. Decoding with that same charset must give the original text, including the ë.
        for (String charset : new String[] { "UTF-16", "ISO-8859-1" }) {
            String type = "application/json; charset=" + charset;
            for (Body body : new Body[] { new StringBodyImpl("{\"name\":\"Zoë\"}", type),
                    new InputStreamBodyImpl(new ByteArrayInputStream("{\"name\":\"Zoë\"}".getBytes(charset)), type) }) {
                body.asJSONObject();
                assertEquals("{\"name\":\"Zoë\"}", new String(body.asStream().readAllBytes(), charset));
            }
            for (Body body : new Body[] { new StringBodyImpl("[\"Zoë\"]", type),
                    new InputStreamBodyImpl(new ByteArrayInputStream("[\"Zoë\"]".getBytes(charset)), type) }) {
                body.asJSONArray();
                assertEquals("[\"Zoë\"]", new String(body.asStream().readAllBytes(), charset));
            }
        }
    }

    @Test
    void adaptorBodiesReadTheHostsMessages() throws Exception {
        // The fixture's client request declares JSON, and the service's response is XML.
        HttpContext host = GatewayFixture.request("Content-Type", "application/json");
        host.getClientRequest().withBodyAsObject(stream("{\"from\":\"client\"}"));
        host.setSouthboundResponse(new HttpResponse().withHeader("Content-Type", "text/xml")
                .withBodyAsObject("<from>service</from>"));
        ApiRuntimeContext ctx = new ApiRuntimeContextAdaptor(host);

        assertEquals("client", ctx.getApiRequest().getBody().asJSONObject().getString("from"));
        // The service request starts out with the client's body until it is replaced.
        assertEquals("client", ctx.getServiceRequest().getBody().asJSONObject().getString("from"));
        ctx.getServiceRequest().setBody(new StringBodyImpl("[1]", null));
        assertEquals(1, ctx.getServiceRequest().getBody().asJSONArray().length());

        assertEquals("service", ctx.getServiceResponse().getBody().asNode().getFirstChild().getTextContent());
        // Before setBody, the API response's default body is the service response's body,
        // including its text/xml type.
        assertEquals("text/xml", ctx.getApiResponse().getOrDefaultBody().getContentType().getBaseType());
        assertEquals("<from>service</from>", ctx.getApiResponse().getOrDefaultBody().asString());
        ctx.getApiResponse().setBody(new StringBodyImpl("done", null));
        // After setBody, the default body is the body that was set.
        assertEquals("done", read(ctx.getApiResponse().getOrDefaultBody().asStream()));
    }
}
