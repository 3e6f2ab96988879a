// Stand-in for the host's credential store services: the one service locator of the host.
package oracle.security.jps.service;

public final class JpsServiceLocator {

    private static final ServiceLocator LOCATOR = new ServiceLocator();

    private JpsServiceLocator() {
    }

    public static ServiceLocator getServiceLocator() {
        return LOCATOR;
    }
}
