/*
 * Static helpers that each open a ConfigurationStoreHandler on the gateway store name, read one
 * setting and convert it. Any exception is logged at SEVERE and a fallback value is returned
 * instead of throwing.
 */
package oracle.apiplatform.policies.sdk.ocsg.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apiplatform.policies.sdk.util.GatewayConfigStore;

import org.json.JSONArray;

public class GatewayRestUtility {
  
  final static Logger logger = Logger.getLogger(GatewayRestUtility.class.getName());
  private static ConfigurationStoreHandler store;
  
  public static String getGatewayID(){
    String gatewayId = "0";
    try {
      store = new ConfigurationStoreHandler(GatewayConfigStore.STORE_NAME);   
      // A stored empty string comes back from getString as null, so in that case the result is
      // null rather than "0".
      gatewayId = store.getString(GatewayConfigStore.GATEWAY_ID);
    } catch(Exception ce) {
      logger.log(Level.SEVERE, "", ce);
    }
    return gatewayId;    
  }
  
  public static List<String> getLBRUrls(){
    List<String> lbrUrlList = new ArrayList<String>();
    try {
    store = new ConfigurationStoreHandler(GatewayConfigStore.STORE_NAME);
    String lbrUrls = store.getString(GatewayConfigStore.LOAD_BALANCER_URLS);
     // The setting is read as a JSON array of strings; if it is null or malformed, the exception
     // is logged and an empty list is returned.
     JSONArray jsonArray = new JSONArray(lbrUrls);
     for (int i = 0; i < jsonArray.length(); i++) {
     lbrUrlList.add(jsonArray.getString(i));
     }
     
 }catch(Exception ce){
    logger.log(Level.SEVERE, ce.getMessage(), ce);
  }
    return lbrUrlList;
  }
  
  public static long getOAuthProfileTimestamp(){
    long updateTimestamp = 0;
    try {
      store = new ConfigurationStoreHandler(GatewayConfigStore.STORE_NAME);
      // Any failure here, including a null setting, leaves the result at 0.
      updateTimestamp = Long.valueOf(store.getString(GatewayConfigStore.PROFILE_UPDATE_TIMESTAMP));
    } catch(Exception ce) {
      logger.log(Level.SEVERE, ce.getMessage(), ce);
    }
    
    return updateTimestamp;    
  }
  

}
