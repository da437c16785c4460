/*
 * Reads a whole InputStream into a String using one lazily created shared instance that holds no
 * state.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    public static volatile IoUtils instance;

    public static IoUtils getInstance() {
        synchronized (IoUtils.class) {
            if (instance == null) {
                instance = new IoUtils();
            }
        }
        return instance;
    }

    /**
     * Reads the stream to its end as UTF-8 text. The stream is left open for the caller to close.
     */
    public String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // read returns -1 at the end of the stream; only len bytes are copied, so a short read
        // never appends stale buffer bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The bytes are decoded once at the end, so a multibyte character split across two reads
        // stays whole.
        return out.toString("UTF-8");
    }
}
