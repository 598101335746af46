/*
 * Scale function that ignores both of its inputs and always yields the factor 1.0; every instance
 * is equal to every other.
 */
package unnamed;

public final class FixedScale implements fx0 {
    @Override
    public final long f(long first, long second) {
        // packs the same factor into both halves of the result
        long packed = ((long) Float.floatToRawIntBits(1.0f) << 32) | (Float.floatToRawIntBits(1.0f) & 4294967295L);
        int ignored = ScaleFactors.defaultValue;
        return packed;
    }

    @Override
    public final boolean equals(Object obj) {
        // Float.compare(1.0f, 1.0f) is always 0, so any FixedScale counts as equal, which matches
        // the constant hashCode.
        if (this != obj && (!(obj instanceof FixedScale) || Float.compare(1.0f, 1.0f) != 0)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0f);
    }

    @Override
    public final String toString() {
        return "FixedScale(value=1.0)";
    }
}
