/*
 * Keeps header-style key/value pairs in one flat array, with size counting pairs rather than
 * slots. Keys may repeat. put appends a pair, and getLastValue returns the newest match for a key.
 * removeKey drops every match and compacts the survivors in place, and putAll appends another
 * instance's pairs. toString prints each pair, encoding values of keys that end in -bin as
 * unpadded Base64 and decoding all other values as UTF-8 text.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public final class Metadata {
    public static final Logger logger = Logger.getLogger(Metadata.class.getName());
    public static final ObjectPool pool = new ObjectPool(23);
    public static final BaseEncoding emptyMetadata;

    public int size;
    /**
     * Pair i sits at slots 2i (key name bytes) and 2i+1 (value). Slots from 2*size onward hold no
     * live pair.
     */
    public Object[] keysAndValues;

    static {
        // Base64 encoding with the padding character dropped
        BaseEncoding encoding = Encodings.BASE64;
        if (encoding.paddingChar != null) {
            EncodingAlphabet alphabet = encoding.alphabet;
            encoding = new BaseEncoding(alphabet, null);
        }
        emptyMetadata = encoding;
    }

    public final void removeKey(BinaryKey key) {
        if (this.size == 0) {
            return;
        }

        // Surviving pairs are copied down to index newSize, so their original order is preserved.
        int newSize = 0;
        for (int i2 = 0; i2 < this.size; i2++) {
            if (!Arrays.equals(key.nameBytes, (byte[]) this.keysAndValues[i2 * 2])) {
                keysAndValues[newSize * 2] = keysAndValues[i2 * 2];
                Object value = keysAndValues[i2 * 2 + 1];
                if (keysAndValues instanceof byte[][]) {
                    growArray(keysAndValues.length);
                }
                keysAndValues[newSize * 2 + 1] = value;
                newSize ++;
            }
        }
        // Nulls the tail left behind by removed pairs. For example, size 3 with one matching pair
        // ends with slots 4 and 5 cleared and size 2.
        Arrays.fill(this.keysAndValues, newSize * 2, this.size * 2, null);
        size = newSize;
    }

    /**
     * Copies the live 2*size slots into a new array of the given length. The length must be at
     * least 2*size, or arraycopy throws.
     */
    public final void growArray(int length) {
        int size = this.size;
        Object[] grown = new Object[length];
        if (size != 0) {
            System.arraycopy(keysAndValues, 0, grown, 0, size * 2);
        }
        keysAndValues = grown;
    }

    public final Object getLastValue(BinaryKey key) {
        // Scans from the end, so the most recently put value for a repeated key wins. Returns null
        // when no key matches.
        for (int i2 = this.size - 1; i2 >= 0; i2--) {
            if (Arrays.equals(key.nameBytes, (byte[]) this.keysAndValues[i2 * 2])) {
                Object r = keysAndValues[i2 * 2 + 1];
                if (r instanceof byte[]) {
                    return key.parse((byte[]) r);
                }
                // Only byte-array values can be parsed; any other stored value is thrown as
                // malformed.
                throw ErrorHelpers.malformedValue(r);
            }
        }
        return null;
    }

    public final void putAll(Metadata other) {
        if (other.size == 0) return;
        int originalCount = this.size;
        int otherCount = other.size;
        int requiredCapacity = originalCount + otherCount;
        Object[] current = keysAndValues;
        int currentCapacity = current != null ? current.length : 0;
        int freeSlots = currentCapacity - originalCount * 2;
        // Grows to exactly the combined slot count when this instance is empty or short of room.
        // For example, 3 pairs in 8 slots leave 2 free; adding 2 pairs needs 4 slots, so the array
        // becomes 10 long.
        if (originalCount == 0 || freeSlots < otherCount * 2) {
            growArray(requiredCapacity * 2);
        }
        // Copies the other instance's references as they are, so both instances then share the
        // same key and value objects.
        System.arraycopy(other.keysAndValues, 0,
                keysAndValues, this.size * 2,
                other.size * 2);
        this.size += other.size;
    }

    public final void put(BinaryKey key, Object value) {
        // Both arguments must be non-null, and the value is stored in the form returned by
        // key.toByte.
        Checks.requireNonNull("key", key);
        Checks.requireNonNull("value", value);
        int act = this.size * 2;
        // Grows when empty or full to four times the pair count, with a minimum of 8 slots. For
        // example, 4 pairs filling 8 slots grow the array to 16.
        if (act == 0 || act == (this.keysAndValues != null ? this.keysAndValues.length : 0)) {
            growArray(Math.max(this.size * 4, 8));
        }
        keysAndValues[(size * 2)] = key.nameBytes;
        keysAndValues[(size * 2) + 1] = key.toByte(value);
        size++;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata(");
        for (int i2 = 0; i2 < this.size; i2++) {
            if (i2 != 0) {
                sb.append(',');
            }
            String ke = new String((byte[]) this.keysAndValues[2 * i2], Charsets.UTF_8);
            sb.append(ke);
            sb.append('=');
            // Keys ending in -bin carry binary values, so those values are shown through the
            // unpadded Base64 encoding rather than as text.
            if (ke.endsWith("-bin")) {
                Object vv = keysAndValues[2 * i2 + 1];
                if (!(vv instanceof byte[])) {
                    ErrorHelpers.failUnexpectedValue(vv);
                    throw null;
                }
                byte[] v = (byte[]) vv;
                sb.append(emptyMetadata.encode(v));
                continue;
            }
            Object vv = keysAndValues[2 * i2 + 1];
            if (!(vv instanceof byte[])) {
                ErrorHelpers.failUnexpectedValue(vv);
                throw null;
            }
            byte[] ex = (byte[]) vv;
            sb.append(new String(ex, Charsets.UTF_8));
        }

        sb.append(')');
        return sb.toString();
    }
}
