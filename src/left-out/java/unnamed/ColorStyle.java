/*
 * Immutable value pairing two long colors with a Brush2. equals and hashCode both cover all three
 * parts, so equal styles hash alike as long as Brush2's own equals and hashCode agree.
 */
package unnamed;

public final class ColorStyle {

    public final long primaryColor;
    public final long secondaryColor;
    public final Brush2 brush;

    public ColorStyle(long primaryColor, long secondaryColor, Brush2 brush) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.brush = brush;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ColorStyle) {
                ColorStyle colorStyle = (ColorStyle) other;
                if (fm0.valuesEqual(this.primaryColor, colorStyle.primaryColor)
                        && fm0.valuesEqual(this.secondaryColor, colorStyle.secondaryColor)
                        && this.brush.equals(colorStyle.brush)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int collection;
        int collection2;
        int colorK = fm0.DEFAULT;
        collection = Long.hashCode(this.primaryColor);
        // The hash starts from primaryColor times 31, folds in secondaryColor, then adds the brush
        // hash.
        collection2 = HashUtils.combine(this.secondaryColor, collection *= 31, 31);
        return this.brush.hashCode() + collection2;
    }
}
