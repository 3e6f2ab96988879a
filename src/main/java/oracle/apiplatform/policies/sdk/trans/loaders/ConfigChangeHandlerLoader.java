package oracle.apiplatform.policies.sdk.trans.loaders;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * This is the class which receives system config change requests.
 *
 */
public class ConfigChangeHandlerLoader extends BaseLoader {
    static final Logger _logger = Logger.getLogger(ConfigChangeHandlerLoader.class.getName());

    /**
     * Create an instance of the loader.
     *
     * @param serviceClass
     *            The service class.
     * @param metadataJson
     *            Metadata.
     */
    public ConfigChangeHandlerLoader(Class<?> serviceClass, JSONObject metadataJson) {
        super(serviceClass, metadataJson);
    }

    /**
     * Create an instance of the loader.
     *
     * @param serviceClass
     *            The service class.
     * @param metadata
     *            Metadata, in string.
     */
    public ConfigChangeHandlerLoader(Class<?> serviceClass, String metadata) {
        super(serviceClass, metadata);
    }


    /**
     * Create an instance of the loader.
     *
     * @param objects
     *            An array holding the service class and the metadata.
     */
    public ConfigChangeHandlerLoader(Object[] objects) {
        super(objects);
    }

    /**
     * Send the system config changes along with current system config
     *
     * @param policy
     *            The policy JSON. 
     * @param systemConfigChanges
     *            The system config changes.
     * @return The updated config.       
     */
    public JSONObject getUpdatedConfig(JSONObject policy, JSONObject systemConfigChanges) {
        JSONObject updatedConfig = null;
        try {
            // Create an instance.
            Object serviceInstance = this.serviceClass.newInstance();
            // The service class may see a different copy of JSONObject through its own loader, so
            // the argument is rebuilt as that copy from its string form.
            Class<?> json = this.serviceClass.getClassLoader().loadClass(JSONObject.class.getName());
            Object policyJsonInstance = json.getConstructor(String.class).newInstance(policy.toString());
            Object systemConfigJsonInstance = json.getConstructor(String.class).newInstance(systemConfigChanges.toString());
            // Get the getUpdatedConfig() function.
            Method method = this.serviceClass.getMethod("getUpdatedConfig", new Class[] {json, json});
            Object result = method.invoke(serviceInstance, policyJsonInstance, systemConfigJsonInstance);
            // A null result from the handler gives a null return.
            if (result != null) {
                // The result is turned back into this side's JSONObject through its string form,
                // for the same class loader reason.
                updatedConfig = new JSONObject(result.toString());
            }

        } catch (Exception e) {
        	_logger.log(Level.SEVERE , "Got exception in getting updated config for policy json due to " + e);
            // Every failure, including one thrown inside the handler, reaches the caller wrapped
            // in a RuntimeException after it is logged.
            throw new RuntimeException(e);
        }
        return updatedConfig;
    }

    /**
     * Return metadata.
     *
     * @return Metadata, as JSONObject.
     */
    public JSONObject getMetadata() {
        // Builds a new JSONObject on each call, so changes to the result do not touch the stored
        // string.
        return new JSONObject(this.metadata);
    }
}
