// Stand-in for the gateway host's action registration: keeps the action classes that policies
// register, for the host to create.
package oracle.sdp.registration.prs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionRegistrationManager {

    private static final ActionRegistrationManager INSTANCE = new ActionRegistrationManager();

    private final ClientManager mClientManager = new ClientManager();

    public static ActionRegistrationManager getInstance() {
        return INSTANCE;
    }

    public ClientManager getClientManager() {
        return mClientManager;
    }

    public static class ClientManager {
        private final List<Class<?>> mActions = new CopyOnWriteArrayList<>();

        public void registerAction(Class<?> actionClass) {
            mActions.add(actionClass);
        }

        public List<Class<?>> getRegisteredActions() {
            return mActions;
        }
    }
}
