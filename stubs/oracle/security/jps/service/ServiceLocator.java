// Stand-in for the host's credential store services: finds a service by its type; it serves the
// credential store alone.
package oracle.security.jps.service;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredentialStore;

public class ServiceLocator {

    private final CredentialStore mCredentialStore = new CredentialStore();

    public Object lookup(Class<?> serviceType) throws JpsException {
        if (serviceType == CredentialStore.class) {
            return mCredentialStore;
        }
        throw new JpsException("No service of type " + serviceType.getName());
    }
}
