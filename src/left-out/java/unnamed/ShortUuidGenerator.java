/*
 * Builds a 22-character Base64 string from a random UUID's 16 bytes plus a copy of its first byte.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortUuidGenerator {

    public final static byte setBits = Byte.parseByte("", 2);

    public final static byte maskBits = Byte.parseByte("", 2);

    public static String generateShortId() {
        final UUID rnd = UUID.randomUUID();
        byte[] data = new byte[17];
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.putLong(rnd.getMostSignificantBits());
        bb.putLong(rnd.getLeastSignificantBits());
        byte[] tmp = bb.array();
        // Byte 16 keeps the unmasked first byte; 22 characters hold 132 of the 136 bits, so only
        // its top 4 bits reach the result.
        tmp[16] = tmp[0];
        tmp[0] &= maskBits;
        tmp[0] |= setBits;
        // base64-encode the UUID
        final String encoded = new String(Base64.encode(tmp, 11), Charset.defaultCharset()).substring(0, 22);
        return encoded;
    }
}
