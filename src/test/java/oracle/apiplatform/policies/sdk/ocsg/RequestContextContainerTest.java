/*
 * Checks that a request context saved by RequestContextContainerImpl on one thread can be attached
 * on another thread, and that both threads then share the same live object.
 */
package oracle.apiplatform.policies.sdk.ocsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import com.bea.wlcp.wlng.api.plugin.context.RequestContext;
import com.bea.wlcp.wlng.api.plugin.context.RequestContextManager;

import org.junit.jupiter.api.Test;

/**
 * A request context carried to another thread.
 */
class RequestContextContainerTest {

    @Test
    void theOtherThreadSeesTheSameEdrs() throws Exception {
        // Clears any context left on this thread by earlier tests before the container saves the
        // current one.
        RequestContextManager.setCurrent(null);
        RequestContextContainerImpl container = new RequestContextContainerImpl();
        container.saveCurrentRequestContext();
        // The EDR is put after the save, so the other thread seeing "E1" shows that the container
        // holds the context itself rather than a snapshot.
        RequestContextManager.getCurrent().putEdr("ERROR_ID", "E1");

        AtomicReference<Object> seen = new AtomicReference<>();
        AtomicReference<RequestContext> attached = new AtomicReference<>();
        Thread t = new Thread(() -> {
            attached.set(container.attachAndGetRequestContext());
            seen.set(RequestContextManager.getCurrent().getEdr("ERROR_ID"));
        });
        t.start();
        // join makes the worker's writes to the atomic references visible before the assertions
        // run.
        t.join();
        assertEquals("E1", seen.get());
        // The context attached on the worker must be the very object that is current on the main
        // thread.
        assertSame(RequestContextManager.getCurrent(), attached.get());
    }
}
