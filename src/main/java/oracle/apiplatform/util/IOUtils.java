package oracle.apiplatform.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /**
     * Reads the stream to its end, closing it afterwards when asked to.
     */
    public static byte[] getBytes(InputStream is, boolean close) throws IOException {
        try {
            // Reads the whole stream into memory.
            return is.readAllBytes();
        } finally {
            // Closes the stream even when reading fails. When close is false, the caller keeps
            // ownership of the stream.
            if (close) {
                is.close();
            }
        }
    }
}
