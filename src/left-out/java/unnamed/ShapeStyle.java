/*
 * Value object describing how one named vector path is filled, stroked and trimmed. equals and
 * hashCode cover every field, so two separately built styles with identical settings compare equal
 * and hash alike.
 */
package unnamed;

import java.util.List;

public final class ShapeStyle extends VectorNode {
    public final String name;
    public final List pathData;
    public final int fillType;
    public final PaintBrush fill;
    public final float fillAlpha;
    public final PaintBrush stroke;
    public final float strokeAlpha;
    public final float strokeWidth;
    public final int strokeCap;
    public final int strokeJoin;
    public final float strokeMiter;
    public final float trimStart;
    public final float trimEnd;
    public final float trimOffset;

    public ShapeStyle(String name, List pathData, int fillType, PaintBrush fill, float fillAlpha, PaintBrush stroke, float strokeAlpha, float strokeWidth, int strokeCap, int strokeJoin, float strokeMiter, float trimStart, float trimEnd, float trimOffset) {
        this.name = name;
        this.pathData = pathData;
        this.fillType = fillType;
        this.fill = fill;
        this.fillAlpha = fillAlpha;
        this.stroke = stroke;
        this.strokeAlpha = strokeAlpha;
        this.strokeWidth = strokeWidth;
        this.strokeCap = strokeCap;
        this.strokeJoin = strokeJoin;
        this.strokeMiter = strokeMiter;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.trimOffset = trimOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses a getClass comparison, so null or any other type returns false.
        if (obj == null || ShapeStyle.class != obj.getClass()) {
            return false;
        }
        ShapeStyle shapeStyle = (ShapeStyle) obj;
        // name must be non-null, because both equals and hashCode call methods on it. Float fields
        // are compared with ==, so a NaN in any of them makes a style unequal even to an identical
        // copy. Brushes and path data go through Comparisons.areEqual.
        if (this.name.equals(shapeStyle.name) && Comparisons.areEqual(this.fill, shapeStyle.fill) && this.fillAlpha == shapeStyle.fillAlpha && Comparisons.areEqual(this.stroke, shapeStyle.stroke) && this.strokeAlpha == shapeStyle.strokeAlpha && this.strokeWidth == shapeStyle.strokeWidth && this.strokeCap == shapeStyle.strokeCap && this.strokeJoin == shapeStyle.strokeJoin && this.strokeMiter == shapeStyle.strokeMiter && this.trimStart == shapeStyle.trimStart && this.trimEnd == shapeStyle.trimEnd && this.trimOffset == shapeStyle.trimOffset && this.fillType == shapeStyle.fillType && Comparisons.areEqual(this.pathData, shapeStyle.pathData)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the name's hash times 31 and folds in the path data. Each later field is
        // then combined with a multiplier of 31. fillType is added last, with no further multiply.
        int hashCode = this.name.hashCode() * 31;
        List list = this.pathData;
        int listHash = HashUtils.combineHashList(list, hashCode, 31);
        PaintBrush brush = this.fill;
        // A null fill brush contributes 0 before the sum is multiplied by 31 and the fill alpha is
        // folded in. A null stroke brush is handled the same way below.
        int fillHash = TextAndHashHelpers.combineHashFloat((listHash + (brush != null ? brush.hashCode() : 0)) * 31, 31, this.fillAlpha);
        PaintBrush brush2 = this.stroke;
        return Integer.hashCode(this.fillType) + TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashInt(this.strokeJoin, TextAndHashHelpers.combineHashInt(this.strokeCap, TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat((fillHash + (brush2 != null ? brush2.hashCode() : 0)) * 31, 31, this.strokeAlpha), 31, this.strokeWidth), 31), 31), 31, this.strokeMiter), 31, this.trimStart), 31, this.trimEnd), 31, this.trimOffset);
    }
}
