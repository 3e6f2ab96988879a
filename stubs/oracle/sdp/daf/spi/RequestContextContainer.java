// Stand-in for the gateway host's service interface: carries a request context from the thread
// that saves it to the thread that attaches it.
package oracle.sdp.daf.spi;

public interface RequestContextContainer {

    void saveCurrentRequestContext();

    void attachRequestContextToCurrentThread();
}
