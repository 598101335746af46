/*
 * Immutable value holding four packed long colors. Equality compares them field by field through
 * ColorUtils.areEqual, and the hash combines them in order.
 */
package unnamed;

public final class ColorQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public ColorQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof ColorQuad)) return false;

        ColorQuad sub = (ColorQuad) other;

        // Stops at the first pair of fields that differ.
        if (!ColorUtils.areEqual(first, sub.first)) {
            return false;
        }
        if (!ColorUtils.areEqual(second, sub.second)) {
            return false;
        }
        if (!ColorUtils.areEqual(third, sub.third)) {
            return false;
        }
        if (!ColorUtils.areEqual(fourth, sub.fourth)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int seed = ColorUtils.HASH_SEED;
        // Multiplies the first field's hash by 31 and folds in the second and third with
        // combineLong. The fourth field's hash is added last with no further multiply, so swapping
        // any two fields changes the result.
        int hash = Long.hashCode(first) * 31;
        hash = HashUtils.combineLong(second, hash, 31);
        hash = HashUtils.combineLong(third, hash, 31);
        return hash + Long.hashCode(fourth);
    }
}
