// Stand-in for the gateway host's request context manager: the request context of the current
// thread.
package com.bea.wlcp.wlng.api.plugin.context;

public final class RequestContextManager {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private RequestContextManager() {
    }

    public static RequestContext getCurrent() {
        return CURRENT.get();
    }

    public static void setCurrent(RequestContext ctx) {
        CURRENT.set(ctx);
    }

    /**
     * The thread's context, created when there is none.
     */
    public static RequestContext createCurrent() {
        RequestContext ctx = CURRENT.get();
        if (ctx == null) {
            ctx = new RequestContext();
            CURRENT.set(ctx);
        }
        return ctx;
    }
}
