package oracle.apiplatform.policies.sdk.trans.loaders;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * This is the class which translates the policy json from deployment type to
 * another deployment type.
 *
 */
public class PolicyTranslatorLoader extends BaseLoader {
    static final Logger _logger = Logger.getLogger(PolicyTranslatorLoader.class.getName());

    /**
     * Create an instance of the loader.
     *
     * @param serviceClass
     *            The service class.
     * @param metadataJson
     *            Metadata.
     */
    public PolicyTranslatorLoader(Class<?> serviceClass, JSONObject metadataJson) {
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
    public PolicyTranslatorLoader(Class<?> serviceClass, String metadata) {
        super(serviceClass, metadata);
    }


    /**
     * Create an instance of the loader.
     *
     * @param objects
     *            An array holding the service class and the metadata.
     */
    public PolicyTranslatorLoader(Object[] objects) {
        super(objects);
    }

    /**
     * Translate the JSON to target.
     *
     * @param policy
     *            The policy JSON.
     * @return Translated JSON.
     */
    public List<JSONObject> translate(JSONObject policy) {
        List<JSONObject> translation = new ArrayList<>();
        try {
            // Create an instance.
            Object serviceInstance = this.serviceClass.getConstructor(String.class).newInstance(metadata);
            // Rebuilds the policy as the JSONObject class seen by the translator's own class
            // loader, so the reflective method lookup below matches its signature.
            Class<?> json = this.serviceClass.getClassLoader().loadClass(JSONObject.class.getName());
            Object jsonInstance = json.getConstructor(String.class).newInstance(policy.toString());
            // Get the translate() function.
            Method method = this.serviceClass.getMethod("translate", new Class[] {json});
            Object result = method.invoke(serviceInstance, jsonInstance);
            // The translator must return a List; each element is copied back through toString, and
            // a null result ends up as a wrapped exception.
            for (Object element: (List)result) {
                translation.add(new JSONObject(element.toString()));
            }
        } catch (Exception e) {
        	_logger.log(Level.SEVERE , "Got exception in translating policy json due to " + e);
            throw new RuntimeException(e);
        }
        // An empty translation is reported as null, not as an empty list.
        if(translation.size() == 0)  { 
        	return null;
        } else {
        	return translation;
        }
    }

    /**
     * Untranslate the JSON.
     *
     * @param policy
     *            The policy JSON.
     * @return Untranslated JSON.
     */
    public JSONObject untranslate(JSONObject policy) {
        JSONObject untranslation = null;
        try {
            // Create an instance.
            Object serviceInstance = this.serviceClass.getConstructor(String.class).newInstance(metadata);
            Class<?> json = this.serviceClass.getClassLoader().loadClass(JSONObject.class.getName());
            Object jsonInstance = json.getConstructor(String.class).newInstance(policy.toString());
            // Get the untranslate() function.
            Method method = this.serviceClass.getMethod("untranslate", new Class[] {json});
            Object result = method.invoke(serviceInstance, jsonInstance);
            if (result != null) {
                untranslation = new JSONObject(result.toString());
            }

        } catch (Exception e) {
        	// This message says "translating" although it comes from untranslate.
        	_logger.log(Level.SEVERE , "Got exception in translating policy json due to " + e);
            throw new RuntimeException(e);
        }
        return untranslation;
    }


    /**
     * Return metadata.
     *
     * @return Metadata, as JSONObject.
     */
    public JSONObject getMetadata() {
        return new JSONObject(this.metadata);
    }
}
