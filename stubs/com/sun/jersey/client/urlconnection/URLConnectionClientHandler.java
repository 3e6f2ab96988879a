// Stand-in for the old REST client: sends requests over HttpURLConnection, opened by the given
// factory where there is one.
package com.sun.jersey.client.urlconnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLConnectionClientHandler {

    private final HttpURLConnectionFactory mFactory;

    public URLConnectionClientHandler() {
        this(null);
    }

    public URLConnectionClientHandler(HttpURLConnectionFactory factory) {
        mFactory = factory;
    }

    public HttpURLConnection open(URL url) throws IOException {
        return mFactory != null ? mFactory.getHttpURLConnection(url) : (HttpURLConnection) url.openConnection();
    }
}
