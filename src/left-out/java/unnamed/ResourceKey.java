/*
 * Immutable four-part value used as an equality key. Two keys are equal only when all four parts
 * are equal by their own equals, and hashCode mixes the same four parts so that equal keys hash
 * alike.
 */
package unnamed;

public final class ResourceKey {
    public final Composables ownerId;
    public final AlignmentFactory resourceType;
    public final q44 resourceName;
    public final ComposerSetters resourceVersion;

    public ResourceKey(Composables ownerId, AlignmentFactory resourceType, q44 resourceName, ComposerSetters resourceVersion) {
        super();
        this.ownerId = ownerId;
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.resourceVersion = resourceVersion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceKey)) {
            return false;
        }
        ResourceKey key = (ResourceKey) other;
        // All four parts must be non-null, since each is dereferenced here and in hashCode.
        return this.ownerId.equals(key.ownerId)
                && this.resourceType.equals(key.resourceType)
                && this.resourceName.equals(key.resourceName)
                && this.resourceVersion.equals(key.resourceVersion);
    }

    /**
     * A 31-multiplier mix in field order, where int overflow wraps around. Example: part hashes 1,
     * 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
     */
    @Override
    public final int hashCode() {
        int result = this.ownerId.hashCode();
        result = result * 31 + this.resourceType.hashCode();
        result = result * 31 + this.resourceName.hashCode();
        return result * 31 + this.resourceVersion.hashCode();
    }
}
