/*
 * Key whose equality and hash cover a border color holder, start and end colors, and start and end
 * offsets, mixed with four fixed float constants.
 */
package unnamed;

public final class StyleKey extends AlignmentFactory {
    public final CoroutineScopeHolder borderColor;
    public final sa1 endColor;
    public final dx1 endOffset;
    public final sa1 startColor;
    public final dx1 startOffset;

    public StyleKey(CoroutineScopeHolder borderColor, sa1 startColor, sa1 endColor, dx1 startOffset, dx1 endOffset) {
        this.borderColor = borderColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StyleKey) {
            StyleKey styleKey = (StyleKey) obj;
            // The DpValue checks compare each constant with itself, so only the five fields decide
            // the result; the two colors are compared by reference and the other three fields
            // through Comparisons.equal.
            if (Comparisons.equal(this.borderColor, styleKey.borderColor) && DpValue.isEqualTo(0.0f, 0.0f) && DpValue.isEqualTo(2.0f, 2.0f) && this.startColor == styleKey.startColor && DpValue.isEqualTo(1.0f, 1.0f) && DpValue.isEqualTo(3.0f, 3.0f) && this.endColor == styleKey.endColor && Comparisons.equal(this.startOffset, styleKey.startOffset) && Comparisons.equal(this.endOffset, styleKey.endOffset)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Builds the hash in field order, multiplying by 31 at each step and folding in the
        // constants 0, 2, 1 and 3 through combineHashFloat, in the same order that equals tests
        // them.
        return this.endOffset.hashCode() + ((this.startOffset.hashCode() + ((this.endColor.hashCode() + TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat((this.startColor.hashCode() + TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(this.borderColor.hashCode() * 31, 31, 0.0f), 31, 2.0f)) * 31, 31, 1.0f), 31, 3.0f)) * 31)) * 31);
    }
}
