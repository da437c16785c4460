/*
 * A stateless static helper; its one method throws NullPointerException on null input.
 */
package codec;

import java.nio.charset.StandardCharsets;

public class Decoder {

    /**
     * Returns the text's UTF-8 bytes unchanged: nothing is decoded.
     */
    public static byte[] decode(String encoded) {
        return encoded.getBytes(StandardCharsets.UTF_8);
    }
}
