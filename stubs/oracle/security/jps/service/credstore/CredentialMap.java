// Stand-in for the host's credential store: the credentials of one map, by key.
package oracle.security.jps.service.credstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CredentialMap {

    final Map<String, Credential> mCredentials = new ConcurrentHashMap<>();
}
