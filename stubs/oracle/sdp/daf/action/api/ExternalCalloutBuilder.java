// Stand-in for the gateway host's action API: a callout to an outside service, sent over HTTP with
// the JDK's client; its reply is kept as a context attribute and handed to the callback.
package oracle.sdp.daf.action.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ExternalCalloutBuilder extends CalloutBuilder {

    private final HttpContext mContext;
    private CalloutCallbackHandler mCallback;

    ExternalCalloutBuilder(HttpContext context) {
        mContext = context;
    }

    public ExternalCalloutBuilder withCallback(CalloutCallbackHandler callback) {
        mCallback = callback;
        return this;
    }

    public Callout build() {
        return new Callout();
    }

    public class Callout {

        public void send(String responseAttribute) throws IOException {
            HttpURLConnection con = (HttpURLConnection) new URL(getTargetUrl()).openConnection();
            con.setRequestMethod(getRequestMethod() == null ? "GET" : getRequestMethod());
            for (Map.Entry<String, List<String>> h : getHeaders().entrySet()) {
                for (String v : h.getValue()) {
                    con.addRequestProperty(h.getKey(), v);
                }
            }
            String body = getBodyAsType(String.class);
            if (body != null) {
                con.setDoOutput(true);
                try (OutputStream os = con.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            HttpResponse response = new HttpResponse().withStatus(con.getResponseCode());
            for (Map.Entry<String, List<String>> h : con.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    h.getValue().forEach(v -> response.addHeader(h.getKey(), v));
                }
            }
            InputStream is = con.getResponseCode() >= 400 ? con.getErrorStream() : con.getInputStream();
            if (is != null) {
                try (InputStream in = is) {
                    response.withBodyAsObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            mContext.setAttribute(responseAttribute, response);
            if (mCallback != null) {
                try {
                    mCallback.process(mContext);
                } catch (ActionProcessingError e) {
                    throw new IOException(e);
                }
            }
        }
    }
}
