package oracle.apiplatform.util.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.apiplatform.util.IOUtils;

/**
 * Reads a stream once into memory, then hands out fresh streams over it until disposed. The name
 * and content type only describe the source.
 */
public class ReusableDataSourceMemoryBuffer {

    private byte[] mData;

    public ReusableDataSourceMemoryBuffer(String name, String contentType, InputStream source) throws IOException {
        // The source is read fully and closed here, so it may be a one-shot stream.
        mData = IOUtils.getBytes(source, true);
    }

    public InputStream getInputStream() throws IOException {
        if (mData == null) {
            throw new IOException("Buffer disposed");
        }
        // Each call gets its own stream over the same array, so readers do not disturb each other.
        return new ByteArrayInputStream(mData);
    }

    public void dispose() {
        // After this, getInputStream throws. Streams handed out earlier keep working.
        mData = null;
    }
}
