// Stand-in for the host application server's unsynchronised byte stream: its buffer handed out
// without a copy.
package weblogic.utils.io;

import java.io.ByteArrayOutputStream;

/**
 * Writes here lock, as ByteArrayOutputStream's are synchronized, unlike WebLogic's unsynchronised
 * class.
 */
public class UnsyncByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * The buffer itself, of which the first size() bytes are written.
     */
    public byte[] toRawBytes() {
        return buf;
    }
}
