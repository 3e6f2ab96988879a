/*
 * Saves, loads, replaces and deletes service accounts as JSON text in the customized-data store,
 * keyed by "SA" followed by the id. Before writing, store and update encrypt the password and
 * client secret of the configuration object and the password of its grant, which the processing
 * service decrypts when it applies the account. Reads parse the stored text back into a
 * JSONObject. Failures are logged at SEVERE and rethrown as PolicySecurityException.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import com.bea.wlcp.wlng.api.storage.StorageException;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.security.PolicySecurityException;
import oracle.apiplatform.policies.sdk.security.ServiceAccountService;
import oracle.ocsg.daf.store.CustomizedData;
import oracle.ocsg.daf.store.CustomizedDataHelper;
import oracle.ocsg.util.PasswordAESUtil;

import org.json.JSONObject;

public class OCSGServiceAccountService implements ServiceAccountService {

    static final Logger LOGGER = Logger.getLogger(OCSGServiceAccountService.class.getName());
    /**
     * Single shared instance; the constructor is private.
     */
    private static final OCSGServiceAccountService gService = new OCSGServiceAccountService();
    
    public static ServiceAccountService instance() {
        return gService;
    }
    
    private OCSGServiceAccountService() {
    }
    
    private String getKey(int id) {
        // For id 7 the key is "SA7".
        return "SA"+id;
    }

    @Override
    public JSONObject getServiceAccount(int id) {
        
        try {
            CustomizedData data =         
                CustomizedDataHelper.getInstance().retrieveCustomizedData(getKey(id));
            // Any failure, including stored text that is not valid JSON, ends as
            // PolicySecurityException naming the id.
            return new JSONObject(data.getData());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to get service account: "+id, e);
            throw new PolicySecurityException("Failed to get service account: "+id);
        }
    }

    @Override
    public void storeServiceAccount(int id, JSONObject serviceAccount) {
        try {
            // Encryption changes the caller's JSONObject in place and returns it, so the caller's
            // object holds encrypted values afterwards; passing the same object again encrypts
            // those fields a second time.
            serviceAccount = encryptServiceAccount(serviceAccount);
            CustomizedData data = new CustomizedData(getKey(id), serviceAccount.toString());
            CustomizedDataHelper.getInstance().storeCustomizedData(data);
            LOGGER.fine("Added service account:" + id);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to store service account.", e);
            throw new PolicySecurityException("Failed to store service account.");
        }

    }

    @Override
    public void deleteServiceAccount(int id) {
        try {
        CustomizedDataHelper.getInstance().deleteCustomizedData(getKey(id));
        } catch (StorageException e) {
            LOGGER.log(Level.SEVERE, "Failed to delete service account: "+id, e);
            throw new PolicySecurityException("Failed to delete service account: "+id);
        }
    }

    @Override
    public void updateServiceAccount(int id, JSONObject serviceAccount) {
        try {
            serviceAccount = encryptServiceAccount(serviceAccount);
            CustomizedData data = new CustomizedData(getKey(id), serviceAccount.toString());
            // Writes through updateCustomizedData with the same "SA" key instead of
            // storeCustomizedData.
            CustomizedDataHelper.getInstance().updateCustomizedData(getKey(id),data);
            LOGGER.fine("Added service account:" + id);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to update service account.", e);
            throw new PolicySecurityException("Failed to store service account.");
        }
    }
    
    private JSONObject encryptServiceAccount(JSONObject sa) throws Exception {
        // A missing configuration object throws, so an account without one cannot be stored.
        JSONObject config = sa.getJSONObject(FN_CONFIGURATION);
        encryptField(config,FN_PASSWORD);
        encryptField(config,FN_CLIENT_SECRET);
        // The grant is optional; when present only its password is encrypted.
        if (config.has(FN_GRANT)) {
            JSONObject grant = config.getJSONObject(FN_GRANT);
            encryptField(grant,FN_PASSWORD);
        }
        return sa;
    }
    
    
    /**
     * Absent keys are skipped; a present value is read as a string, removed and put back encrypted
     * under the same key.
     */
    private void encryptField(JSONObject config, String key) throws Exception {
        if (config.has(key)) {
            String value = config.getString(key);
            config.remove(key);
            value = PasswordAESUtil.encrypt(value);
            config.put(key,value);
        }
    }
}
