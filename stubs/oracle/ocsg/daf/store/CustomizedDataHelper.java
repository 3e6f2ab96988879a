// Stand-in for the gateway host's customized data store: records by key, kept in memory.
package oracle.ocsg.daf.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.bea.wlcp.wlng.api.storage.StorageException;

public class CustomizedDataHelper {

    private static final CustomizedDataHelper INSTANCE = new CustomizedDataHelper();

    private final Map<String, CustomizedData> mRecords = new ConcurrentHashMap<>();

    public static CustomizedDataHelper getInstance() {
        return INSTANCE;
    }

    public void storeCustomizedData(CustomizedData data) throws StorageException {
        mRecords.put(data.getKey(), data);
    }

    /**
     * Null when no record has the key.
     */
    public CustomizedData retrieveCustomizedData(String key) throws StorageException {
        return mRecords.get(key);
    }

    public void updateCustomizedData(String key, CustomizedData data) throws StorageException {
        if (mRecords.replace(key, data) == null) {
            throw new StorageException("No record for key " + key);
        }
    }

    public void deleteCustomizedData(String key) throws StorageException {
        if (mRecords.remove(key) == null) {
            throw new StorageException("No record for key " + key);
        }
    }
}
