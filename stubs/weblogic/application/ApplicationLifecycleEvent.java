// Stand-in for the host application server's life cycle: the application whose life cycle moves.
package weblogic.application;

public class ApplicationLifecycleEvent {

    private final String mApplicationName;

    public ApplicationLifecycleEvent(String applicationName) {
        mApplicationName = applicationName;
    }

    @Override
    public String toString() {
        return "ApplicationLifecycleEvent[" + mApplicationName + "]";
    }
}
