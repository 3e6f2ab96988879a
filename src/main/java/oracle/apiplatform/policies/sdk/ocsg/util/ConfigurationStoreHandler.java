/*
 * Adapts a ConfigurationStore to the GatewayConfigStore interface. The store comes from
 * ConfigurationStoreFactory for the given plugin id, under the store name held in STORE. The
 * constructor initializes each gateway setting key before any read, and listeners pass straight
 * through to the store. getString reads a value, decrypts it when the key is one of the four
 * runtime credential keys, and turns an empty string into null.
 */
package oracle.apiplatform.policies.sdk.ocsg.util;

import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationException;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationListener;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStore;
import com.bea.wlcp.wlng.api.storage.configuration.ConfigurationStoreFactory;
import com.bea.wlcp.wlng.api.storage.configuration.InvalidTypeException;
import com.bea.wlcp.wlng.api.storage.configuration.NotInitializedException;

import oracle.apiplatform.policies.sdk.util.GatewayConfigStore;
import oracle.ocsg.util.PasswordAESUtil;

public class ConfigurationStoreHandler implements GatewayConfigStore {
  private ConfigurationStore localConfigStore;
  private static final String STORE = "ApiplatformGatewayController";
  
  public ConfigurationStoreHandler(String pluginId) throws ConfigurationException {
    ConfigurationStoreFactory factory = ConfigurationStoreFactory.getInstance();
    localConfigStore = factory.getStore(pluginId, STORE, 1);
    // String keys are initialized with an empty string, which getString reports as null; gateway
    // and node ids start at "0" and the node count as an Integer.
    localConfigStore.initialize(ANALYTICS_MANAGER_URL, "");
    localConfigStore.initialize(GATEWAY_ID, "0");
    localConfigStore.initialize(NODE_ID, "0");
    localConfigStore.initialize(GATEWAY_RUNTIME_USERNAME, "");
    localConfigStore.initialize(GATEWAY_RUNTIME_PASSWORD, "");
    localConfigStore.initialize(PHONE_HOME_PROXY, "");
    localConfigStore.initialize(NODE_PROXY, "");
    localConfigStore.initialize(LOAD_BALANCER_URLS, "");
    localConfigStore.initialize(GATEWAYNODE_MODE, "");
    localConfigStore.initialize(PROFILE_UPDATE_TIMESTAMP, "");
    localConfigStore.initialize(NODE_COUNT, Integer.valueOf(0));
  }

  public void addListener(ConfigurationListener listener) {
    localConfigStore.addListener(listener);
  }

  public void removeListener(ConfigurationListener listener) {
    localConfigStore.removeListener(listener);
  }

  @Override
  public String getString(String key)
      throws InvalidTypeException, NotInitializedException
  {
    String value=localConfigStore.getString(key);
    if((key.equals(GATEWAY_RUNTIME_PASSWORD)) || 
       (key.equals(GATEWAY_RUNTIME_USERNAME))||
       (key.equals(GATEWAY_RUNTIME_CLIENT_ID))||
       (key.equals(GATEWAY_RUNTIME_CLIENT_SECRET))){
      // Credentials are stored encrypted
      try{
        // Empty credentials skip decryption and fall through to the null mapping below; any
        // decryption error is rethrown as NotInitializedException with the cause attached.
        if(!(value.equals(""))){
         return PasswordAESUtil.decrypt(value);
        }
      }catch(Exception e){
    	  throw new NotInitializedException("Runtime Credentials encryption failed in setting to store", e);
      }
    }
    value=(value.equals("")) ? null : value;
    return value;
  }
}
