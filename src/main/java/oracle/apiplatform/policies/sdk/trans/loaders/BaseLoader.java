package oracle.apiplatform.policies.sdk.trans.loaders;

import org.json.JSONObject;

/**
 * Base class for loaders that hold a service class together with its
 * metadata.
 *
 */
public class BaseLoader {
    /**
     * The service class to be loaded.
     */
    protected Class<?> serviceClass;
    
    /**
     * The metadata of the deployment bundle.
     */
    protected String metadata;
    
    /**
     * A flag to indicate if the loader was created from a null array.
     */
    private Boolean isNull = false;    

    /**
     * Create an instance of the loader.
     *
     * @param serviceClass
     *            The service class.
     * @param metadataJson
     *            Metadata.
     */
    public BaseLoader(Class<?> serviceClass, JSONObject metadataJson) {
        this.serviceClass = serviceClass;
        // Stores the JSON as a string so the value can go into the object array that toArray
        // builds.
        this.metadata = metadataJson.toString();
    }

    /**
     * Create an instance of the loader.
     *
     * @param serviceClass
     *            The service class.
     * @param metadata
     *            Metadata, in string.
     */
    public BaseLoader(Class<?> serviceClass, String metadata) {
        this.serviceClass = serviceClass;
        this.metadata = metadata;
        
    }    

    /**
     * Create an instance of the loader.
     *
     * @param objects
     *            An array holding the service class and the metadata.
     */
    public BaseLoader(Object[] objects) {
        // A null array leaves serviceClass and metadata null, so callers must check isNull before
        // they use this loader.
        if (null == objects) {
            this.isNull = Boolean.TRUE;
            return;
        }
        // Element 0 must be the Class and element 1 the metadata String, the same order toArray
        // writes.
        this.serviceClass = (Class<?>)objects[0];
        this.metadata = (String)objects[1];
    }

    /**
     * The order here is serviceClass then metadata, which is the layout the Object[] constructor
     * reads back.
     */
    public Object[] toArray() {
        return new Object[] {serviceClass, metadata};
    }

    public Boolean isNull() {
        return this.isNull;
    }

}
