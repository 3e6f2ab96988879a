// Stand-in for the old REST client: a client whose requests pass through its filters.
package com.sun.jersey.api.client;

import java.util.ArrayList;
import java.util.List;

import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

public class Client {

    final URLConnectionClientHandler mHandler;
    final List<HTTPBasicAuthFilter> mFilters = new ArrayList<>();

    public Client(URLConnectionClientHandler handler) {
        mHandler = handler;
    }

    public static Client create() {
        return new Client(new URLConnectionClientHandler());
    }

    /**
     * Only an HTTPBasicAuthFilter is accepted, and post applies it straight to the connection,
     * while Jersey's addFilter takes any ClientFilter.
     */
    public void addFilter(HTTPBasicAuthFilter filter) {
        mFilters.add(filter);
    }

    public WebResource resource(String url) {
        return new WebResource(this, url);
    }
}
