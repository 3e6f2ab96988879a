// Stand-in for the old REST client: opens the connection for a URL, for instance through a proxy.
package com.sun.jersey.client.urlconnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpURLConnectionFactory {

    HttpURLConnection getHttpURLConnection(URL url) throws IOException;
}
