/*
 * Keeps credentials as customized-data records in the gateway store, encrypting each value with
 * PasswordAESUtil before it is written and decrypting it on read. Add and update build the same
 * encrypted record and store it through storeCustomizedData, and delete removes the record under
 * the key. Every failure is logged at SEVERE and rethrown as PolicySecurityException with a fixed
 * message. Mode is GATEWAY, and keys are made the same way as in the platform credential-store
 * service.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.security.PolicySecurityException;
import oracle.apiplatform.policies.sdk.security.SecureStorageService;
import oracle.apiplatform.policies.sdk.security.SecurityContext;
import oracle.ocsg.daf.store.CustomizedData;
import oracle.ocsg.daf.store.CustomizedDataHelper;
import oracle.ocsg.util.PasswordAESUtil;

public class GatewaySecureStorageServiceImpl implements SecureStorageService {

    static final Logger LOGGER = Logger.getLogger(GatewaySecureStorageServiceImpl.class.getName());

    @Override
    public void addSecureCredential(String key, char[] credential) throws PolicySecurityException {
        try {
            CustomizedData data = getCustomizedData(key, credential);
            CustomizedDataHelper.getInstance().storeCustomizedData(data);
            // Only the key is logged, at FINE; the credential value is not.
            LOGGER.fine("Added secure credential:" + key);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to add secure credential.", e);
            throw new PolicySecurityException("Failed to add secure credential.");
        }
    }

    /**
     * Turns the char array into a String before encrypting, so a null credential fails here and
     * ends as PolicySecurityException; the record holds only the encrypted text.
     */
    private CustomizedData getCustomizedData(String key, char[] credential) throws Exception {
        String encryptedString = PasswordAESUtil.encrypt(new String(credential));
        return new CustomizedData(key, encryptedString);
    }
    
    @Override
    public char[] getSecureCredential(String key) throws PolicySecurityException{
        try {
            CustomizedData tokenData =
                CustomizedDataHelper.getInstance().retrieveCustomizedData(key);
            // A missing record and a decrypt that returns null both give null rather than an
            // exception.
            return extractCustomizedData(tokenData);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to get secure credential.", e);
            throw new PolicySecurityException("Failed to get secure credential.");
        }
    }

    /**
     * Returns null when tokenData is null or decrypt returns null; otherwise the decrypted
     * characters.
     */
    private char[] extractCustomizedData(CustomizedData tokenData) throws Exception {
        char[] token = null;
        if (tokenData != null) {
            String encryptedData = tokenData.getData();
            String sdata = PasswordAESUtil.decrypt(encryptedData);
            if (sdata != null) {
                token = sdata.toCharArray();
            }
        }
        return token;
    }

    @Override
    public void deleteSecureCredential(String key) throws PolicySecurityException{
        try {
            CustomizedDataHelper.getInstance().deleteCustomizedData(key);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to delete secure credential.", e);
            throw new PolicySecurityException("Failed to delete secure credential.");
        }
    }

    @Override
    public void updateSecureCredential(String key, char[] cred) throws PolicySecurityException{
        try {
            // Update builds its record the same way as add and writes it through the same store
            // call, so both paths save identical data.
            CustomizedData data = getCustomizedData(key, cred);
            CustomizedDataHelper.getInstance().storeCustomizedData(data);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to update secure credential.", e);
            throw new PolicySecurityException("Failed to update secure credential.");
        }
        
    }
    

    @Override
    public SecurityContext.Type getMode(){
        return SecurityContext.Type.GATEWAY;
    }
    
    @Override
    public String generateKey(String id, String ver) throws PolicySecurityException{ 
        // Key is id, then ver, then a random UUID; for id "a" and ver "2" it starts "a2".
        return id+ver+UUID.randomUUID().toString();
    }
}
