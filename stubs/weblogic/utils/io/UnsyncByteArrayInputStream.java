// Stand-in for the host application server's unsynchronised byte stream: reads a byte array.
package weblogic.utils.io;

import java.io.ByteArrayInputStream;

/**
 * Reads here lock, as ByteArrayInputStream's methods are synchronized, unlike the unsynchronised
 * WebLogic class.
 */
public class UnsyncByteArrayInputStream extends ByteArrayInputStream {

    public UnsyncByteArrayInputStream(byte[] buf) {
        super(buf);
    }

    public UnsyncByteArrayInputStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }
}
