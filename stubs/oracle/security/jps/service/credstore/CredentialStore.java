// Stand-in for the host's credential store: maps of credentials by map name and key, kept in
// memory; persist has nothing further to write.
package oracle.security.jps.service.credstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CredentialStore {

    private final Map<String, CredentialMap> mMaps = new ConcurrentHashMap<>();

    /**
     * Adds a credential; refused where the key is already set.
     */
    public void setCredential(String mapName, String key, Credential credential) throws CredStoreException {
        CredentialMap map = mMaps.computeIfAbsent(mapName, k -> new CredentialMap());
        if (map.mCredentials.putIfAbsent(key, credential) != null) {
            throw new CredStoreException("Credential exists: " + mapName + "/" + key);
        }
    }

    public void resetCredential(String mapName, String key, Credential credential) throws CredStoreException {
        mMaps.computeIfAbsent(mapName, k -> new CredentialMap()).mCredentials.put(key, credential);
    }

    public Credential getCredential(String mapName, String key) throws CredStoreException {
        CredentialMap map = mMaps.get(mapName);
        return map == null ? null : map.mCredentials.get(key);
    }

    public void deleteCredential(String mapName, String key) throws CredStoreException {
        CredentialMap map = mMaps.get(mapName);
        if (map == null || map.mCredentials.remove(key) == null) {
            throw new CredStoreException("No credential: " + mapName + "/" + key);
        }
    }

    public CredentialMap getCredentialMap(String mapName) throws CredStoreException {
        return mMaps.get(mapName);
    }

    public void persist() throws CredStoreException {
    }
}
