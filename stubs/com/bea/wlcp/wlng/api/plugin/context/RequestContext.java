// Stand-in for the gateway host's request context: the event data record (EDR) values of one
// request, by key.
package com.bea.wlcp.wlng.api.plugin.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestContext {

    private final Map<String, Object> mEdr = new ConcurrentHashMap<>();

    public Object getEdr(String key) {
        return mEdr.get(key);
    }

    public void putEdr(String key, Object value) {
        if (value == null) {
            mEdr.remove(key);
        } else {
            mEdr.put(key, value);
        }
    }
}
