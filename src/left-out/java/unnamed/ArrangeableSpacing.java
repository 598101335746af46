/*
 * Computes start offsets for a row of child sizes along a line of given length, with a fixed
 * spacing between them that the Density converts to pixels. Gaps shrink near the end so that
 * children stay inside the line. Relative spacing in right-to-left layout fills the row from the
 * far end, and when an alignment is set the leftover room can shift every offset.
 */
package unnamed;

public final class ArrangeableSpacing implements ArrangeableSpacingSource, SpacingSource {
    public final AlignmentLambda alignment;
    public final float cachedSpacing;
    public final boolean isRelative;
    public final float spacing;

    public ArrangeableSpacing(float f, boolean z, AlignmentLambda alignmentLambda) {
        this.spacing = f;
        this.isRelative = z;
        this.alignment = alignmentLambda;
        this.cachedSpacing = f;
    }

    @Override
    public final float getCachedSpacing() {
        return this.cachedSpacing;
    }

    @Override
    public final void arrange(Density density, int i, int[] iArr, LayoutDirectionEnum layoutDirection, int[] iArr2) {
        int i2;
        // Without children the output array is left untouched.
        if (iArr.length == 0) {
            return;
        }
        int r0 = density.roundToPx(this.spacing);
        boolean z = true;
        if (!this.isRelative || layoutDirection != LayoutDirectionEnum.Rtl) {
            z = false;
        }
        int i3 = 0;
        if (z) {
            // right to left: place from the end, i holds the remaining end position
            int length = iArr.length;
            int i4 = 0;
            int i5 = 0;
            int i6 = 0;
            // Example: length 100, sizes 20 and 30, 10px spacing: the starts are 80 and then 40,
            // which leaves i at 30, so the leftover i2 becomes 30 + 10 = 40.
            while (i4 < length) {
                iArr2[i6] = Math.max(0, i - iArr[i4]);
                i5 = Math.min(r0, iArr2[i6]);
                i = iArr2[i6] - i5;
                i4++;
                i6++;
            }
            i2 = i + i5;
        } else {
            int i4 = 0;
            int i5 = 0;
            int i6 = 0;
            // Each child starts at the next free offset but is pulled back to end at i when it
            // would run past it; the same example gives starts 0 and 30 and a final next-free
            // offset of 70.
            for (int i7 : iArr) {
                iArr2[i6] = Math.min(i4, i - i7);
                i5 = Math.min(r0, i - iArr2[i6] - i7);
                i4 = iArr2[i6] + i7 + i5;
                i6++;
            }
            // The last gap is taken back out, so 100 - (70 - 10) leaves 40 unused pixels after the
            // last child.
            i2 = i - (i4 - i5);
        }
        if (this.alignment == null || i2 <= 0) {
            return;
        }
        // The factor is 0 for left-to-right, which gives no shift, and 2 otherwise, which gives a
        // shift of the whole leftover.
        int round = Math.round((1.0f + (layoutDirection != LayoutDirectionEnum.Ltr ? 1.0f : -1.0f)) * (i2 / 2.0f));
        // A relative right-to-left row already sits at the end, so this cancels the shift; only
        // absolute spacing in right-to-left moves, for example starts 0 and 30 become 40 and 70.
        if (z) {
            round -= i2;
        }
        if (round != 0) {
            int length2 = iArr2.length;
            while (i3 < length2) {
                iArr2[i3] = iArr2[i3] + round;
                i3++;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ArrangeableSpacing) {
            ArrangeableSpacing arrangeableSpacing = (ArrangeableSpacing) obj;
            if (DpValue.areEqual(this.spacing, arrangeableSpacing.spacing) && this.isRelative == arrangeableSpacing.isRelative && Comparisons.areEqual(this.alignment, arrangeableSpacing.alignment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int g = HashUtils.combineBoolean(Float.hashCode(this.spacing) * 31, this.isRelative, 31);
        AlignmentLambda alignmentLambda = this.alignment;
        if (alignmentLambda == null) {
            return g + 0;
        }
        return alignmentLambda.hashCode() + g;
    }

    @Override
    public final void arrangeLtr(Density density, int i, int[] iArr, int[] iArr2) {
        arrange(density, i, iArr, LayoutDirectionEnum.Ltr, iArr2);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.isRelative ? "" : "Absolute");
        sb.append("");
        sb.append((Object) DpValue.format(this.spacing));
        sb.append(", ");
        sb.append(this.alignment);
        sb.append(')');
        return sb.toString();
    }
}
