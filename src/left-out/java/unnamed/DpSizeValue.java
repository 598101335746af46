/*
 * Wraps one long that packs two float bit patterns, one in the low 32 bits and one in the high 32
 * bits, with equality and hashing on the whole long.
 */
package unnamed;

public final class DpSizeValue {
    public final long packed;

    public DpSizeValue(long packed) {
        this.packed = packed;
    }

    public static final float widthOf(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static final float heightOf(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof DpSizeValue)) {
            return false;
        }
        long otherPacked = ((DpSizeValue) other).packed;
        return this.packed == otherPacked;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packed);
    }

    @Override
    public final String toString() {
        long packed = this.packed;
        // This sentinel prints as the unspecified constant instead of two numbers.
        if (packed == 9205357640488583168L) {
            return "DpSize.Unspecified";
        }
        StringBuilder width = new StringBuilder();
        // Prints the high-half float first, then " x ", then the low-half float, each formatted by
        // DpValue.format.
        width.append(DpValue.format(heightOf(packed)));
        width.append(" x ");
        width.append(DpValue.format(widthOf(packed)));
        return width.toString();
    }
}
