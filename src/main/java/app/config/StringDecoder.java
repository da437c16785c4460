/*
 * Turns an encoded string into text by passing it to codec.Decoder and building a String from what
 * Decoder.decode returns.
 */
package app.config;

import codec.Decoder;

public class StringDecoder {

    public static volatile StringDecoder instance;

    public static StringDecoder getInstance() {
        synchronized (StringDecoder.class) {
            if (instance == null) {
                instance = new StringDecoder();
            }
        }
        return instance;
    }


    public String decode(String encoded) {
        return new String(Decoder.decode(encoded));
    }
}
