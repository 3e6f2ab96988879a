/*
 * Stores, reads, replaces and deletes password credentials in a credential store found through the
 * platform service locator, using the map "apics" for every single-key method of the interface.
 * Each operation looks up the store first and then makes the store calls inside
 * AccessController.doPrivileged, so permission checks stop at this class's frame rather than
 * walking up to the caller. Add and update create a password credential, write it, persist the
 * store and turn any failure into PolicySecurityException. A read gives null for a null key, a
 * missing map or entry, or any failure, and delete only logs its failures.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.security.PolicySecurityException;
import oracle.apiplatform.policies.sdk.security.SecureStorageService;
import oracle.apiplatform.policies.sdk.security.SecurityContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

public class APISecureStorageServiceImpl implements SecureStorageService {
    private static final Logger logger =
        Logger.getLogger(APISecureStorageServiceImpl.class.getName());
    /**
     * Map name used by every single-key interface method; the two-argument overloads accept any
     * map name instead.
     */
    private static String apiCSMapName = "apics";

    @Override
    public char[] getSecureCredential(String key) throws PolicySecurityException {
        return getSecureCredential(apiCSMapName, key);
    }

    @Override
    public void addSecureCredential(final String key,
                                    final char[] password) throws PolicySecurityException {

        addPasswordCredential(apiCSMapName, key, password);
    }


    /**
     * Failures, among them a key that is already set, are logged and rethrown as
     * PolicySecurityException.
     */
    public void addPasswordCredential(final String mapName, final String key, final char[] password) throws PolicySecurityException
    {
        try {

            // The lookup sits inside the outer try, so a lookup failure also ends as
            // PolicySecurityException.
            final CredentialStore cs = getCredetialStore();

            // Exceptions thrown from run come back wrapped by doPrivileged and are caught by the
            // outer catch; the credential that run returns is not used.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
            {
                @Override
                public Credential run ()
                    throws CredStoreException
                {

                    try
                    {
                        PasswordCredential pc = CredentialFactory.newPasswordCredential(key, password);

                        cs.setCredential(mapName, key, pc);
                        // The store is persisted only after setCredential has returned, so a
                        // failed write never reaches persist.
                        cs.persist();
                    }
                    catch (Exception e)
                    {
                        logError("getPasswordCredential exception stack: ", e);
                        // Rethrowing lets the outer catch replace the exception with
                        // PolicySecurityException, so the same failure is logged twice.
                        throw e;
                    }
                    // Runs only when the write succeeded.
                    return cs.getCredential(mapName, key);

                }
            }, null);
        }
        catch(Exception e)
        {
            logError("getPasswordCredential exception stack: ", e);
            throw new PolicySecurityException("Failed to add secure credential.");
        }

    }

    /**
     * Looks the store up again on every operation; nothing is cached in this class.
     */
    private CredentialStore getCredetialStore() throws JpsException {
        ServiceLocator locator = JpsServiceLocator.getServiceLocator();
        return (CredentialStore) locator.lookup(CredentialStore.class);
    }


    /**
     * Returns the password characters stored under mapName and key, or null; a null key returns
     * before the store is looked up.
     */
    public char[] getSecureCredential(
                                   final String mapName,
                                   final String key) throws PolicySecurityException
    {
        try
        {
            if(key == null)
                return null;

            final CredentialStore cs = getCredetialStore();

            Credential cred = AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
            {
                @Override
                public Credential run () throws CredStoreException{
                    try
                    {
                        CredentialMap cmap = cs.getCredentialMap(mapName);
                        // A missing map is logged at INFO through logDebug and reported as null,
                        // the same result as a missing key.
                        if (cmap == null)
                        {
                            logDebug("getPasswordCredential", " Error - credential store does not have the map for " + mapName);
                            return null;
                        }

                        Credential credential = cs.getCredential(mapName, key);
                        if(credential == null)
                        {
                            return null;
                        }
                        // A credential under the key that is not a PasswordCredential fails this
                        // cast; the catch below logs it and run returns null.
                        return (PasswordCredential) credential;
                    }
                    catch (Exception e)
                    {
                        logError("getPasswordCredential exception stack: ", e);
                    }
                    // Reached only after the catch, so every exception inside run ends as a null
                    // credential.
                    return null;


                }

            }, null);

            if (cred != null ) {
                return ((PasswordCredential) cred).getPassword();

            } else {
                logDebug("getPasswordCredential", "getPasswordCredential - Warning - getPasswordCredential, returning password null");
                return null;
            }

        }
        catch(Throwable t )
        {
            logError ("getPasswordCredential exception stack: ", t);
            return null;
        }
    }

    @Override
    public void deleteSecureCredential(String key) throws PolicySecurityException {

        deleteSecureCredential(apiCSMapName, key);
    }

    /**
     * Delete errors are logged inside run and not rethrown, and lookup errors are logged by the
     * outer catch, so callers are never told that a delete failed.
     */
    private void deleteSecureCredential(final String mapName, final String key)
    {
        try {
            final CredentialStore cs = getCredetialStore();
            AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
            {
                @Override
                public Credential run ()
                    throws CredStoreException
                {
                    try
                    {
                        cs.deleteCredential(mapName, key);

                    }
                    catch (Exception e)
                    {
                        logError("getPasswordCredential exception stack: ", e);
                    }
                    // Reads the key back after the delete; doPrivileged's result is ignored.
                    return cs.getCredential(mapName, key);
                }
            }, null);

        }
        catch(Exception e)
        {
            logError("getPasswordCredential exception stack: ", e);
        }

    }
    @Override
    public void updateSecureCredential(String key,
                                       char[] password) throws PolicySecurityException {
        updatePasswordCredential(apiCSMapName, key, password);

    }

    /**
     * resetCredential replaces the value stored under the key; a failure is logged and rethrown as
     * PolicySecurityException.
     */
    public void updatePasswordCredential(final String mapName, final String key, final char[] password) throws PolicySecurityException
    {
        try
        {

            final CredentialStore cs = getCredetialStore();


            // Same flow as addPasswordCredential except that the write goes through
            // resetCredential.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Credential>()
            {
                @Override
                public Credential run ()
                    throws CredStoreException
                {

                    try
                    {
                        PasswordCredential pc = CredentialFactory.newPasswordCredential(key, password);
                        cs.resetCredential(mapName, key, pc);
                        cs.persist();
                    }
                    catch (Exception e)
                    {
                        logError("getPasswordCredential exception stack: ", e);
                        throw e;
                    }


                    return cs.getCredential(mapName, key);
                }
            }, null);

        }
        catch(Exception e)
        {
            logError ("getPasswordCredential exception stack: " , e);
            throw new PolicySecurityException("Failed to update secure credential.");
        }

    }


    private void logDebug(String method, String data)
    {
           // Writes at INFO and joins method and data with no separator, so callers begin data
           // with a space.
           logger.log(Level.INFO, method + data);
    }
    private void logError(String method, Throwable e)
    {
           // Logs at SEVERE with the throwable, so the stack trace goes to the log.
           logger.log(Level.SEVERE, method, e);
    }

    @Override
    public SecurityContext.Type getMode() {
        return SecurityContext.Type.APIPLATFORM;
    }

    @Override
    public String generateKey(String id, String ver) throws PolicySecurityException {
        // For id "svc" and ver "1" the key is "svc1" followed by a 36-character random UUID, so
        // two calls never give the same key; a null id or version appears as the text "null".
        return id+ver+UUID.randomUUID().toString();
    }
}
