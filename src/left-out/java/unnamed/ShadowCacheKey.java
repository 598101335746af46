/*
 * A cache key for a shadow made from shape, size, layout direction and density, with equals,
 * hashCode and toString defined over those four values.
 */
package unnamed;

public final class ShadowCacheKey {
    /**
     * The fields are public and mutable. Changing one while the key sits in a hash-based map
     * changes its hash, and the entry can no longer be found.
     */
    public CoroutineScopeHolder shape;
    public long size;
    public LayoutDirectionEnum layoutDirection;
    public float density;

    // The shadow argument is not kept as part of the key.
    public ShadowCacheKey(CoroutineScopeHolder shape, long size, LayoutDirectionEnum layoutDirection, float density, ShadowParams shadow) {
        this.shape = shape;
        this.size = size;
        this.layoutDirection = layoutDirection;
        this.density = density;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShadowCacheKey)) {
            return false;
        }
        ShadowCacheKey shadowKey = (ShadowCacheKey) other;
        // density is compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        // layoutDirection is compared by identity.
        return Comparisons.areEqual(this.shape, shadowKey.shape) && SizeUtils.sizeEquals(this.size, shadowKey.size) && this.layoutDirection == shadowKey.layoutDirection && Float.compare(this.density, shadowKey.density) == 0 && Comparisons.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // shape and layoutDirection are dereferenced here, so both must be non-null before the key
        // is hashed.
        int result = this.shape.hashCode() * 31;
        int sizeHash = HashUtils.combineHashLong(this.size, result, 31);
        return TextAndHashHelpers.combineHashFloat((this.layoutDirection.hashCode() + sizeHash) * 31, 31, this.density);
    }

    @Override
    public final String toString() {
        String layoutDird = SizeUtils.sizeToString(this.size);
        // The shadow part always prints as null because no shadow value is stored.
        return "ShadowKey(shape=" + this.shape + ", size=" + layoutDird + ", layoutDirection=" + this.layoutDirection + ", density=" + this.density + ", shadow=" + ((Object) null) + ")";
    }
}
