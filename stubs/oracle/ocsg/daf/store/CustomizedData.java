// Stand-in for the gateway host's customized data store: one record, its key and its text.
package oracle.ocsg.daf.store;

public class CustomizedData {

    private final String mKey;
    private final String mData;

    public CustomizedData(String key, String data) {
        mKey = key;
        mData = data;
    }

    public String getKey() {
        return mKey;
    }

    public String getData() {
        return mData;
    }
}
