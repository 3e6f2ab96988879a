package oracle.apiplatform.util.json;

/**
 * A location in a JSON document, written as the attribute names from the root joined by dots.
 */
public class JsonPath {

    private final String mPath;

    public JsonPath(String path) {
        mPath = path;
    }

    /**
     * The path of an attribute under the given location; a null location is the root.
     */
    public static String toPath(JsonPath location, String attr) {
        // Location "a.b" with attribute "c" gives "a.b.c". A null location gives just "c".
        return location == null ? attr : location + "." + attr;
    }

    @Override
    public String toString() {
        return mPath;
    }
}
