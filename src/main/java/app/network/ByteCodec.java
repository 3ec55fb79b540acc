/*
 * Converts bytes to and from Base64 text with the JDK codecs; the MIME decoder used for decoding
 * ignores every character outside the Base64 alphabet, not only line breaks.
 */
package app.network;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 text codec. encode writes one line, with no line breaks; decode skips line breaks.
 */
public abstract class ByteCodec {

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode(byte[] data) throws IOException {
        return Base64.getMimeDecoder().decode(data);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
