/*
 * A layout and draw node that sizes and draws a Painter within the bounds it receives. Measurement
 * turns the incoming constraints into fixed ones through computeScaledSize, and the four
 * intrinsic-size callbacks reuse that method. onDraw scales the painter's source size by
 * contentScale, positions it with alignment, draws it, and then draws the wrapped content. The
 * painter's intrinsic size counts only when sizeToIntrinsics is set and that size differs from the
 * sentinel that SizeUtils.isUnspecified tests against.
 */
package unnamed;

public final class PainterModifier
extends ModifierNodeKt
implements IntrinsicMeasurePolicy,
DrawModifier {

    public Painter painter;

    public boolean sizeToIntrinsics;

    public Alignment alignment;

    public ContentScale contentScale;

    public float alpha;

    public ColorFilter colorFilter;

    // Sizes are packed as two floats: width in the high 32 bits, height in the low 32 bits.
    public static boolean hasFiniteHeight(long l) {
        // A dimension is finite when its bits with the sign cleared fall below 0x7F800000, the
        // IEEE 754 infinity pattern. That excludes both infinities and NaN: 12.5f passes,
        // Float.POSITIVE_INFINITY does not.
        return !SizeUtils.isUnspecified(l, 9205357640488583168L) && (0x7FFFFFFF & Float.floatToRawIntBits(Float.intBitsToFloat((int) (l & 0xFFFFFFFFL)))) < 0x7F800000;
    }

    public static boolean hasFiniteWidth(long l) {
        // Same test as hasFiniteHeight, applied to the high 32 bits.
        return !SizeUtils.isUnspecified(l, 9205357640488583168L) && (0x7FFFFFFF & Float.floatToRawIntBits(Float.intBitsToFloat((int) (l >> 32)))) < 0x7F800000;
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    public final boolean needsIntrinsicSize() {
        // False when sizeToIntrinsics is off or the painter reports the unspecified sentinel.
        // computeScaledSize and all four intrinsic callbacks branch on this.
        return this.sizeToIntrinsics && this.painter.intrinsicSize() != 9205357640488583168L;
    }

    public final long computeScaledSize(long l) {
        boolean hasBoundedDimens = Constraints.hasBoundedWidth(l) && Constraints.hasBoundedHeight(l);
        boolean hasFixedDimens = Constraints.hasFixedWidth(l) && Constraints.hasFixedHeight(l);
        // With no intrinsic size to honour and both maxima bounded, or with both dimensions
        // already fixed, the result comes from the incoming maxima alone and ignores the painter.
        if (!this.needsIntrinsicSize() && hasBoundedDimens || hasFixedDimens) {
            return Constraints.constrain(l, Constraints.maxWidth(l), 0, Constraints.maxHeight(l), 0, 10);
        }
        long intrinsicSize = this.painter.intrinsicSize();
        // An infinite or NaN intrinsic dimension falls back to the constraint minimum. Either
        // value is then clamped into the constraints before packing.
        int width = hasFiniteWidth(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32))) : Constraints.minWidth(l);
        int height = hasFiniteHeight(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL))) : Constraints.minHeight(l);
        width = ConstraintUtils.constrainWidth(width, l);
        height = ConstraintUtils.constrainHeight(height, l);
        long size = (long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
        if (this.needsIntrinsicSize()) {
            // Each source dimension comes from the painter where finite, else from the clamped
            // size. A painter 100 wide with an infinite height, against a clamped 200x80, gives a
            // source of 100x80.
            float srcWidth = !hasFiniteWidth(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (size >> 32)) : Float.intBitsToFloat((int) (this.painter.intrinsicSize() >> 32));
            float srcHeight = !hasFiniteHeight(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)) : Float.intBitsToFloat((int) (this.painter.intrinsicSize() & 0xFFFFFFFFL));
            long srcSize = (long) Float.floatToRawIntBits(srcWidth) << 32 | (long) Float.floatToRawIntBits(srcHeight) & 0xFFFFFFFFL;
            // A zero width or height skips contentScale and yields 0L. Otherwise the source is
            // multiplied by the factor contentScale returns, so a 100x50 source with a factor of 2
            // on both axes becomes 200x100.
            if (Float.intBitsToFloat((int) (size >> 32)) == 0.0f || Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)) == 0.0f) {
                size = 0L;
            } else {
                size = Utils.multiplySize(srcSize, this.contentScale.scale(srcSize, size));
            }
        }
        // The scaled size is rounded and clamped again, because scaling can push it past the
        // bounds.
        return Constraints.constrain(l, ConstraintUtils.constrainWidth(Math.round(Float.intBitsToFloat((int) (size >> 32))), l), 0, ConstraintUtils.constrainHeight(Math.round(Float.intBitsToFloat((int) (size & 0xFFFFFFFFL))), l), 0, 10);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int n) {
        // Without intrinsic sizing, the child's answer stands. With it, the minimum width of the
        // painter's scaled size for constraints built from n competes with the child's answer, and
        // the larger value wins.
        return this.needsIntrinsicSize() ? Math.max(Constraints.minWidth(this.computeScaledSize(ConstraintUtils.Constraints$default(0, 0, 0, n, 7))), intrinsicMeasurable.maxIntrinsicWidth(n)) : intrinsicMeasurable.maxIntrinsicWidth(n);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, IntrinsicMeasurable intrinsicMeasurable, long l) {
        // The child is measured under the constraints from computeScaledSize, and this node
        // reports exactly the child's resulting width and height.
        Placeable placeable = intrinsicMeasurable.measure(this.computeScaledSize(l));
        int n = placeable.width;
        int n2 = placeable.height;
        PlacementBlock placementBlock = new PlacementBlock(placeable, 7);
        return measureScope.layout(n, n2, EmptyModifier.emptyMap, placementBlock);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int n) {
        // Same rule as the width callbacks, reading minHeight from constraints built from n.
        return this.needsIntrinsicSize() ? Math.max(Constraints.minHeight(this.computeScaledSize(ConstraintUtils.Constraints$default(0, n, 0, 0, 13))), intrinsicMeasurable.minIntrinsicHeight(n)) : intrinsicMeasurable.minIntrinsicHeight(n);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int n) {
        return this.needsIntrinsicSize() ? Math.max(Constraints.minHeight(this.computeScaledSize(ConstraintUtils.Constraints$default(0, n, 0, 0, 13))), intrinsicMeasurable.maxIntrinsicHeight(n)) : intrinsicMeasurable.maxIntrinsicHeight(n);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int n) {
        return this.needsIntrinsicSize() ? Math.max(Constraints.minWidth(this.computeScaledSize(ConstraintUtils.Constraints$default(0, 0, 0, n, 7))), intrinsicMeasurable.minIntrinsicWidth(n)) : intrinsicMeasurable.minIntrinsicWidth(n);
    }

    @Override
    public final void onDraw(ContentDrawScope contentDrawScope) {
        DrawScope2 drawScope2 = contentDrawScope.delegate;
        long l = this.painter.intrinsicSize();
        // Each source dimension falls back to the draw area when the painter's own is not finite.
        float f2 = hasFiniteWidth(l) ? Float.intBitsToFloat((int) (l >> 32)) : Float.intBitsToFloat((int) (drawScope2.size() >> 32));
        float f3 = hasFiniteHeight(l) ? Float.intBitsToFloat((int) (l & 0xFFFFFFFFL)) : Float.intBitsToFloat((int) (drawScope2.size() & 0xFFFFFFFFL));
        long l3 = (long) Float.floatToRawIntBits(f2) << 32 | (long) Float.floatToRawIntBits(f3) & 0xFFFFFFFFL;
        long scaledSize;
        // An empty draw area draws the painter at size 0L instead of asking contentScale.
        if (Float.intBitsToFloat((int) (drawScope2.size() >> 32)) == 0.0f
                || Float.intBitsToFloat((int) (drawScope2.size() & 0xFFFFFFFFL)) == 0.0f) {
            scaledSize = 0L;
        } else {
            scaledSize = Utils.multiplySize(l3, this.contentScale.scale(l3, drawScope2.size()));
        }
        // Alignment works on integer sizes, so both the scaled size and the draw area are rounded
        // per axis before packing. The returned offset holds x in the high 32 bits and y in the
        // low 32 bits.
        long offset = this.alignment.align(
                (long) Math.round(Float.intBitsToFloat((int) (scaledSize >> 32))) << 32
                | (long) Math.round(Float.intBitsToFloat((int) (scaledSize & 0xFFFFFFFFL))) & 0xFFFFFFFFL,
                (long) Math.round(Float.intBitsToFloat((int) (drawScope2.size() >> 32))) << 32
                | (long) Math.round(Float.intBitsToFloat((int) (drawScope2.size() & 0xFFFFFFFFL))) & 0xFFFFFFFFL,
                contentDrawScope.getLayoutDirection());
        float dx = (int) (offset >> 32);
        float dy = (int) (offset & 0xFFFFFFFFL);
        ((DrawCanvas) drawScope2.drawContext.canvas).translate(dx, dy);
        // The reverse translate sits in finally, so a failing painter.draw still leaves the canvas
        // unshifted for whatever draws next.
        try {
            this.painter.draw(contentDrawScope, scaledSize, this.alpha, this.colorFilter);
        }
        finally {
            ((DrawCanvas) drawScope2.drawContext.canvas).translate(-dx, -dy);
        }
        // The wrapped content is drawn after the translation is undone, so it keeps its own origin
        // and lands on top of the painter.
        contentDrawScope.drawContent();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PainterModifier(painter=");
        stringBuilder.append(this.painter);
        stringBuilder.append(", sizeToIntrinsics=");
        stringBuilder.append(this.sizeToIntrinsics);
        stringBuilder.append(", alignment=");
        stringBuilder.append(this.alignment);
        stringBuilder.append(", alpha=");
        stringBuilder.append(this.alpha);
        stringBuilder.append(", colorFilter=");
        stringBuilder.append(this.colorFilter);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
