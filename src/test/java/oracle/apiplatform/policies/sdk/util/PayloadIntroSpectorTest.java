/*
 * Exercises the text-based payload introspector, where each call takes payload text and returns
 * either a value or the changed text. The same path syntax serves JSON and XML: dotted names, with
 * [n] as the index of an array element or a repeated element. XML results go through flat so the
 * checks compare structure, not the declaration or indentation. A third test evaluates ${}
 * expressions over headers, queries and a payload.
 */
package oracle.apiplatform.policies.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Reading and changing JSON and XML payload text.
 */
class PayloadIntroSpectorTest {

    static final String JSON = "{\"a\":{\"b\":\"x\",\"c\":[1,2]},\"d\":\"y\"}";
    static final String XML = "<r><a><b>x</b></a><d>y</d></r>";
    static final String ORDER = "{\"order\":{\"id\":\"o-1\"},\"status\":\"new\"}";
    static final String LINES = "<order><lines><sku>A1</sku><sku>B2</sku></lines></order>";
    final PayloadIntroSpector p = new PayloadIntroSpector();

    /**
     * The XML without its declaration and the white space between tags.
     */
    static String flat(String xml) {
        // Removes the first XML declaration, then the white space between tags, so a newline and
        // indentation between <r> and <a> disappear while text inside elements is kept.
        return xml.replaceFirst("<\\?xml[^>]*\\?>", "").replaceAll(">\\s+<", "><").trim();
    }

    @Test
    void readsAndChangesJson() {
        assertEquals("x", p.getValue(JSON, "a.b"));
        assertEquals("{\"b\":\"x\",\"c\":[1,2]}", p.extractValue(JSON, "a"));
        assertNull(p.getValue(JSON, "a.zz"));
        assertEquals("{\"a\":{\"b\":\"z\",\"c\":[1,2]},\"d\":\"y\"}", p.setValue(JSON, "a.b", "z"));
        // add places the new key after the existing keys of a.
        assertEquals("{\"a\":{\"b\":\"x\",\"c\":[1,2],\"n\":\"v\"},\"d\":\"y\"}", p.add(JSON, "a", "n", "v"));
        assertEquals("{\"a\":{\"c\":[1,2]},\"d\":\"y\"}", p.remove(JSON, "a.b"));
        // A renamed JSON key moves to the end of its object, so b comes back after c as bb.
        assertEquals("{\"a\":{\"c\":[1,2],\"bb\":\"x\"},\"d\":\"y\"}", p.rename(JSON, "a.b", "a.bb"));
        // Renaming a missing path returns the text unchanged.
        assertEquals(JSON, p.rename(JSON, "a.zz", "a.yy"));
        assertEquals("{\"order\":{\"id\":\"o-1\"},\"state\":\"new\"}", p.rename(ORDER, "status", "state"));
        // A bare [1] indexes the top-level array and counts from zero, so b is removed.
        assertEquals("[\"a\",\"c\"]", p.remove("[\"a\",\"b\",\"c\"]", "[1]"));
    }

    @Test
    void readsAndChangesXml() {
        assertEquals("x", p.getValue(XML, "r.a.b"));
        // extractValue on an XML element gives its text content, here x from the nested b.
        assertEquals("x", p.extractValue(XML, "r.a"));
        assertNull(p.getValue(XML, "r.zz"));
        // XML indexes count repeated siblings from zero, so sku[1] is the second one, B2.
        assertEquals("B2", p.getValue(LINES, "order.lines.sku[1]"));
        assertEquals("<r><a><b>z</b></a><d>y</d></r>", flat(p.setValue(XML, "r.a.b", "z")));
        assertEquals("<r><a><b>x</b><n>v</n></a><d>y</d></r>", flat(p.add(XML, "r.a", "n", "v")));
        assertEquals("<r><d>y</d></r>", flat(p.remove(XML, "r.a")));
        // Unlike the JSON case, an XML rename keeps the element in place, so aa stays before d.
        assertEquals("<r><aa><b>x</b></aa><d>y</d></r>", flat(p.rename(XML, "r.a", "r.aa")));
        assertEquals("<r><a><bb>x</bb></a><d>y</d></r>", flat(p.rename(XML, "r.a.b", "r.a.bb")));
        // Here a one-segment path renames the root r to s and keeps its attribute k.
        assertEquals("<s k=\"v\"><a>x</a></s>", flat(p.rename("<r k=\"v\"><a>x</a></r>", "a", "s")));
        assertEquals("<r><aa id=\"1\"><b>x</b></aa></r>", flat(p.rename("<r><a id=\"1\"><b>x</b></a></r>", "r.a", "r.aa")));
    }

    @Test
    void evaluatesExpressionsOverHeadersQueriesAndPayload() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-A", "1");
        Map<String, String> queries = new HashMap<>();
        queries.put("k", "v");
        assertEquals("1-v-x", p.evaluate("${headers['X-A']}-${queries.k}-${payload.a.b}", headers, queries, JSON));
        // In expressions the XML payload path starts below the root, so payload.d reads the d
        // inside r.
        assertEquals("y", p.evaluate("${payload.d}", headers, queries, XML));
        assertEquals("plain", p.evaluate("plain", headers, queries, JSON));
        // An unresolved header reference gives null, not an empty string.
        assertNull(p.evaluate("${headers['X-None']}", headers, queries, JSON));
        // evaluateSearchAndReplace replaces the complete ${queries.k} and leaves the unclosed ${x
        // as plain text.
        assertEquals("pre v post ${x", p.evaluateSearchAndReplace("pre ${queries.k} post ${x", headers, queries, JSON));
    }
}
