/*
 * Stores, reads, updates and deletes service objects as JSON text in the customized-data store,
 * keyed by "SO" followed by the integer id. One shared instance is exposed through instance(), and
 * every operation builds its key with getKey before calling the store helper. A store failure is
 * logged at SEVERE and rethrown as a PolicySecurityException. Objects go in as serialized JSON
 * strings and come back parsed into new JSONObjects.
 */
package oracle.apiplatform.policies.sdk.security.impl;

import com.bea.wlcp.wlng.api.storage.StorageException;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.security.PolicySecurityException;
import oracle.apiplatform.policies.sdk.security.ServiceObjectService;
import oracle.ocsg.daf.store.CustomizedData;
import oracle.ocsg.daf.store.CustomizedDataHelper;

import org.json.JSONObject;

public class OCSGServiceObjectService implements ServiceObjectService {
  static final Logger LOGGER = Logger.getLogger(OCSGServiceObjectService.class.getName());

  /* Singleton pattern */
  public static ServiceObjectService instance() {
    return gService;
  }

  private static final OCSGServiceObjectService gService =
      new OCSGServiceObjectService();

  /*do not allow instantiation or creation of a new instance*/
  private OCSGServiceObjectService() {}
 
  
  /**
   * All four operations depend on this key format, so changing it leaves earlier entries
   * unreachable; for example, id 42 becomes "SO42" and id -1 becomes "SO-1".
   */
  private String getKey(int id) {
    return "SO" + id;
  }
  
  @Override
  public JSONObject getServiceObject(int id) {
    try {
      CustomizedData data =
          CustomizedDataHelper.getInstance().retrieveCustomizedData(getKey(id));
      // Any exception here is caught below, whether it comes from the lookup, from a null entry or
      // from text that does not parse as JSON.
      return new JSONObject(data.getData());
    } catch (Exception e){
      LOGGER.log(Level.SEVERE, "Failed to get service object: " + id, e);
      // The cause is logged but not chained into the thrown exception, so callers see only the
      // message.
      throw new PolicySecurityException("Failed to get service object: " + id);
    }
  }

  @Override
  public void storeServiceObject(int id, JSONObject serviceObject) {
    try{
      CustomizedData data =
          new CustomizedData(getKey(id), serviceObject.toString());
      CustomizedDataHelper.getInstance().storeCustomizedData(data);
      LOGGER.fine("Added service object:" + id);
    } catch (Exception e){
      LOGGER.log(Level.SEVERE, "Failed to store service object." , e);
      throw new PolicySecurityException("Failed to store service object.");
    }
  }

  @Override
  public void deleteServiceObject(int id) {
    try{
      CustomizedDataHelper.getInstance().deleteCustomizedData(getKey(id));
    } catch (StorageException e){
      LOGGER.log(Level.SEVERE, "Failed to delete service object: " + id, e);
      throw new PolicySecurityException("Failed to delete service object: " + id);
    }
  }

  @Override
  public void updateServiceObject(int id, JSONObject serviceObject) {
    try{
      CustomizedData data =
          new CustomizedData(getKey(id), serviceObject.toString());
      // The key is passed both on its own and inside the data object; both come from getKey, so
      // they always match.
      CustomizedDataHelper.getInstance().updateCustomizedData(getKey(id), data);
      LOGGER.fine("Added service object:" + id);
    } catch (Exception e){
      LOGGER.log(Level.SEVERE, "Failed to update service object." , e);
      throw new PolicySecurityException("Failed to store service object.");
    }
  }

}
