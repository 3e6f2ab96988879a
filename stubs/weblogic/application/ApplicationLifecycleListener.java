// Stand-in for the host application server's life cycle: told as an application starts.
package weblogic.application;

public abstract class ApplicationLifecycleListener {

    public void preStart(ApplicationLifecycleEvent event) {
    }
}
