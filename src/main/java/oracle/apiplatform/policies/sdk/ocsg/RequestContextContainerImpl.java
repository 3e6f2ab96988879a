/*
 * Captures a request context on one thread and attaches it on another; saveCurrentRequestContext
 * must run first, or setCurrent is given a null context.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import com.bea.wlcp.wlng.api.plugin.context.RequestContext;
import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;

import oracle.sdp.daf.spi.RequestContextContainer;

public class RequestContextContainerImpl implements RequestContextContainer {
    private RequestContext ctx;

    public final void attachRequestContextToCurrentThread() {
        RequestContextManager.setCurrent(ctx);
    }

    public final void saveCurrentRequestContext() {
        // Overwrites any earlier capture.
        ctx = RequestContextManager.createCurrent();
    }

    public final RequestContext attachAndGetRequestContext() {
        attachRequestContextToCurrentThread();
        return ctx;
    }
}
