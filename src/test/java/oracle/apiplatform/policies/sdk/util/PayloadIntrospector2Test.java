/*
 * Runs the same path operations on a CachedBody, which wraps the body text and is changed in
 * place. Several edits are applied one after another and checked once through getAsString. The
 * JSON test covers key order after a rename, array indexes in paths and non-ASCII text. The XML
 * test covers repeated elements, escaping of added text and attributes kept across a rename.
 */
package oracle.apiplatform.policies.sdk.util;

import static oracle.apiplatform.policies.sdk.util.PayloadIntroSpectorTest.flat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.apiplatform.policies.sdk.context.StringBodyImpl;

import org.junit.jupiter.api.Test;

/**
 * Reading and changing JSON and XML payloads on a body parsed once.
 */
class PayloadIntrospector2Test {

    final PayloadIntrospector2 p = new PayloadIntrospector2();

    /**
     * Wraps the text and its content type in a string body, then wraps that in the cache the
     * introspector works on.
     */
    static CachedBody body(String text, String type) throws Exception {
        return new CachedBody(new StringBodyImpl(text, type));
    }

    @Test
    void changesACachedJsonBody() throws Exception {
        CachedBody json = body(PayloadIntroSpectorTest.JSON, "application/json");
        assertEquals("x", p.getValue(json, "a.b"));
        assertNull(p.getValue(json, "a.zz"));
        p.setValue(json, "d", "z");
        p.add(json, "a", "n", "v");
        p.remove(json, "a.c");
        p.rename(json, "a.b", "a.bb");
        // After four edits, d is set to z, n is added, c is removed, and b has moved to the end as
        // bb.
        assertEquals("{\"a\":{\"n\":\"v\",\"bb\":\"x\"},\"d\":\"z\"}", json.getAsString());

        CachedBody order = body(PayloadIntroSpectorTest.ORDER, "application/json");
        p.rename(order, "status", "state");
        assertEquals("{\"order\":{\"id\":\"o-1\"},\"state\":\"new\"}", order.getAsString());
        CachedBody skus = body("[{\"sku\":\"A1\"},{\"sku\":\"B2\"}]", "application/json");
        // A leading [1] picks the second array element, and .sku then picks its field.
        p.setValue(skus, "[1].sku", "Z9");
        assertEquals("[{\"sku\":\"A1\"},{\"sku\":\"Z9\"}]", skus.getAsString());
        p.remove(skus, "[0]");
        assertEquals("[{\"sku\":\"Z9\"}]", skus.getAsString());
        CachedBody name = body("{\"name\":\"Zoë\"}", "application/json");
        // A non-ASCII character comes back unchanged from the parsed body.
        assertEquals("Zoë", p.getValue(name, "name"));
    }

    @Test
    void changesACachedXmlBody() throws Exception {
        CachedBody xml = body(PayloadIntroSpectorTest.XML, "application/xml");
        assertEquals("x", p.getValue(xml, "r.a.b"));
        assertEquals("B2", p.getValue(body(PayloadIntroSpectorTest.LINES, "application/xml"), "order.lines.sku[1]"));
        p.setValue(xml, "r.d", "z");
        p.rename(xml, "r.a", "r.aa");
        assertEquals("<r><aa><b>x</b></aa><d>z</d></r>", flat(xml.getAsString()));
        CachedBody other = body(PayloadIntroSpectorTest.XML, "application/xml");
        p.add(other, "r.a", "n", "v < w & x");
        p.remove(other, "r.d");
        // Added text is escaped, so < and & come out as &lt; and &amp;.
        assertEquals("<r><a><b>x</b><n>v &lt; w &amp; x</n></a></r>", flat(other.getAsString()));
        CachedBody kept = body("<r><a id=\"1\"><b>x</b></a></r>", "application/xml");
        p.rename(kept, "r.a", "r.aa");
        assertEquals("<r><aa id=\"1\"><b>x</b></aa></r>", flat(kept.getAsString()));
    }
}
