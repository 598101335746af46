/*
 * Value object whose fields are all fixed, with Inherit mode and both booleans true, so every
 * instance equals every other.
 */
package unnamed;

public final class InheritableFlags {
    public final SecureMode mode = SecureMode.Inherit;
    public final boolean subtree = true;
    public final boolean underConfirmation = true;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InheritableFlags)) {
            return false;
        }
        InheritableFlags other2 = (InheritableFlags) other;
        return this.mode == other2.mode && this.subtree == other2.subtree && this.underConfirmation == other2.underConfirmation;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same three fields that equals compares, so equal objects always hash
        // alike.
        return Boolean.hashCode(this.underConfirmation) + HashUtils.combine(this.mode.hashCode() * 31, this.subtree, 29791);
    }
}
