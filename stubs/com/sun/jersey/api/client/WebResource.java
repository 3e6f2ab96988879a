// Stand-in for the old REST client: a URL that a form is posted to.
package com.sun.jersey.api.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;

import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.api.representation.Form;

public class WebResource {

    private final Client mClient;
    private final String mUrl;
    private MediaType mType;

    WebResource(Client client, String url) {
        mClient = client;
        mUrl = url;
    }

    public WebResource type(MediaType type) {
        mType = type;
        return this;
    }

    /**
     * Unlike Jersey, which posts any entity object and reports failures as unchecked
     * ClientHandlerException, this stub posts only a Form, throws checked IOException and reads
     * the whole reply into text before returning.
     */
    public ClientResponse post(Class<ClientResponse> responseType, Form form) throws IOException {
        HttpURLConnection con = mClient.mHandler.open(new URL(mUrl));
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        if (mType != null) {
            // Only the type and subtype are sent, so parameters such as a charset are dropped,
            // whereas Jersey writes the full media type.
            con.setRequestProperty("Content-Type", mType.getType() + "/" + mType.getSubtype());
        }
        for (HTTPBasicAuthFilter f : mClient.mFilters) {
            f.filter(con);
        }
        try (OutputStream os = con.getOutputStream()) {
            os.write(form.encode().getBytes(StandardCharsets.UTF_8));
        }
        int status = con.getResponseCode();
        InputStream is = status >= 400 ? con.getErrorStream() : con.getInputStream();
        String entity = "";
        if (is != null) {
            try (InputStream in = is) {
                entity = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new ClientResponse(status, entity);
    }
}
