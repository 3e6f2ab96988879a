// Stand-in for the old REST client: adds Basic authentication to each request.
package com.sun.jersey.api.client.filter;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class HTTPBasicAuthFilter {

    private final String mAuthorization;

    public HTTPBasicAuthFilter(String username, String password) {
        mAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public void filter(HttpURLConnection connection) {
        // Replaces any Authorization header already set; Jersey's filter leaves an existing one in
        // place.
        connection.setRequestProperty("Authorization", mAuthorization);
    }
}
