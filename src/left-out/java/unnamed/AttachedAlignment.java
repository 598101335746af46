/*
 * Describes attached placement with two vertical alignments, both fixed to the same default
 * constant, and gives it value-style equality. equals compares both alignments, and hashCode and
 * toString also account for an alwaysMinimize flag that is always false and has no field.
 */
package unnamed;

public final class AttachedAlignment {
    public final AlignmentVertical minimizedAlignment = AlignmentConstants.DEFAULT_VERTICAL;

    public final AlignmentVertical expandedAlignment = AlignmentConstants.DEFAULT_VERTICAL;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AttachedAlignment) {
            AttachedAlignment attachedAlignment = (AttachedAlignment) other;
            if (Comparisons.areEqual(this.minimizedAlignment, attachedAlignment.minimizedAlignment) && Comparisons.areEqual(this.expandedAlignment, attachedAlignment.expandedAlignment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from Boolean.hashCode(false) times 31 to match the alwaysMinimize=false
        // in toString. It then folds in the minimized bias through combineHashFloat and adds the
        // expanded bias hash. Both fields always hold the same constant, so no instance differs
        // from another in any field.
        return Float.hashCode(this.expandedAlignment.bias) + TextAndHashHelpers.combineHashFloat(Boolean.hashCode(false) * 31, 31, this.minimizedAlignment.bias);
    }

    @Override
    public final String toString() {
        return "Attached(alwaysMinimize=false, minimizedAlignment=" + this.minimizedAlignment + ", expandedAlignment=" + this.expandedAlignment + ")";
    }
}
