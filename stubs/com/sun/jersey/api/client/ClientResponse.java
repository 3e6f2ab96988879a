// Stand-in for the old REST client: the status and the text of a reply.
package com.sun.jersey.api.client;

public class ClientResponse {

    private final int mStatus;
    private final String mEntity;

    ClientResponse(int status, String entity) {
        mStatus = status;
        mEntity = entity;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getEntity(GenericType<String> type) {
        return mEntity;
    }
}
