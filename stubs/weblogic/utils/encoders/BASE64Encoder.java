// Stand-in for the host application server's Base64 encoder, over the JDK's: lines of 76
// characters, so only long input is broken.
package weblogic.utils.encoders;

import java.util.Base64;

public class BASE64Encoder {

    public String encodeBuffer(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
