// Stand-in for the gateway host's action API: what a request, a response and a callout share, that
// is headers (names without regard to case) and a body held as an object and converted on reading.
package oracle.sdp.daf.action.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public abstract class HttpMessage<M extends HttpMessage<M>> {

    private final Map<String, List<String>> mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Object mBody;

    @SuppressWarnings("unchecked")
    protected M self() {
        return (M) this;
    }

    public String getHeader(String name) {
        List<String> values = mHeaders.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Map<String, List<String>> getHeaders() {
        Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        mHeaders.forEach((k, v) -> copy.put(k, new ArrayList<>(v)));
        return copy;
    }

    public M withHeader(String name, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        mHeaders.put(name, values);
        return self();
    }

    public M addHeader(String name, String value) {
        mHeaders.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        return self();
    }

    public M withoutHeader(String name) {
        mHeaders.remove(name);
        return self();
    }

    /**
     * This message's headers laid over the other message's.
     */
    public Supplier<Map<String, List<String>>> getCombinedHeaders(HttpMessage<?> other) {
        return () -> {
            Map<String, List<String>> combined = other == null
                    ? new TreeMap<>(String.CASE_INSENSITIVE_ORDER) : other.getHeaders();
            combined.putAll(getHeaders());
            return combined;
        };
    }

    public Object getBodyAsObject() {
        return mBody;
    }

    public M withBodyAsObject(Object body) {
        mBody = body;
        return self();
    }

    public InputStream getBodyAsStream() throws IOException {
        return getBodyAsType(InputStream.class);
    }

    /**
     * Converts the body held to a String, InputStream, JSONObject, JSONArray or DOM Node. A stream
     * body is read once and kept as text.
     */
    public <T> T getBodyAsType(Class<T> type) throws IOException {
        if (mBody == null) {
            return null;
        }
        if (type.isInstance(mBody)) {
            return type.cast(mBody);
        }
        String text = bodyAsText();
        if (type == String.class) {
            return type.cast(text);
        } else if (type == InputStream.class) {
            return type.cast(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        } else if (type == JSONObject.class) {
            return type.cast(new JSONObject(text));
        } else if (type == JSONArray.class) {
            return type.cast(new JSONArray(text));
        } else if (type == Node.class) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                return type.cast(dbf.newDocumentBuilder().parse(new InputSource(new StringReader(text))));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        throw new IOException("Cannot convert body to " + type.getName());
    }

    private String bodyAsText() throws IOException {
        if (mBody instanceof InputStream) {
            try (InputStream is = (InputStream) mBody) {
                mBody = new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        if (mBody instanceof byte[]) {
            return new String((byte[]) mBody, StandardCharsets.UTF_8);
        }
        if (mBody instanceof Node) {
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                StringWriter w = new StringWriter();
                t.transform(new DOMSource((Node) mBody), new StreamResult(w));
                return w.toString();
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return mBody.toString();
    }
}
