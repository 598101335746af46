/*
 * Describes a linear gradient by a color list, an optional stop list, and start and end points.
 * Each point is a long holding two float bit patterns, x in the high 32 bits and y in the low 32
 * bits. interpolate blends toward another fill for animation, and createShader turns the spec into
 * an Android LinearGradient for a given size. equals, hashCode and toString treat all four fields
 * as the value. The tile mode index is 0 both when building the shader and when printing.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class LinearGradientSpec extends ShaderFill implements Tweenable {
    public final List colors;
    public final List stops;
    public final long start;
    public final long end;

    public LinearGradientSpec(List colors, List stops, long start, long end) {
        this.colors = colors;
        this.stops = stops;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object interpolate(Object target, float fraction) {
        // A null target is treated as a PlainColorFill built from fm0.i.
        if (target == null) {
            target = new PlainColorFill(fm0.i);
        }
        if (target instanceof PlainColorFill) {
            // a plain color turns into a gradient with that color at every stop
            List targetColors = new ArrayList(colors.size());
            int size = colors.size();
            for (int i = 0; i < size; i++) {
                // The target's single color is added once per source color so both lists have the
                // same length; with three source colors the target becomes [c, c, c].
                long j = ((PlainColorFill) target).color;
                targetColors.add(new fm0(j));
            }
            // The converted target keeps this spec's stops and points, so on this path only the
            // colors change during blending.
            target = new LinearGradientSpec(targetColors, this.stops, this.start, this.end);
        }
        if (target instanceof LinearGradientSpec) {
            LinearGradientSpec tween = (LinearGradientSpec) target;
            // Colors, stops and both points are each blended at the same fraction.
            return new LinearGradientSpec(
                    BrushMath.lerpColorList(this.colors, tween.colors, fraction),
                    BrushMath.lerpStopList(this.stops, tween.stops, fraction),
                    BrushMath.lerpOffset(this.start, tween.start, fraction),
                    BrushMath.lerpOffset(this.end, tween.end, fraction)
            );
        }
        // Any other fill type returns null.
        return null;
    }

    @Override
    public final Shader createShader(long size) {
        // an infinite coordinate is replaced by the matching size component
        long start = this.start;
        int startXBits = (int) (start >> 32);
        // For example, a start of (0, +inf) on a 200 by 100 size becomes (0, 100). Only positive
        // infinity is replaced, and the replacement is read as raw float bits from the size.
        float startX = Float.intBitsToFloat(Float.intBitsToFloat(startXBits) == Float.POSITIVE_INFINITY ? (int) (size >> 32) : startXBits);
        int startYBits = (int) (start & 0xFFFFFFFFL);
        float startY = Float.intBitsToFloat(Float.intBitsToFloat(startYBits) == Float.POSITIVE_INFINITY ? (int) (size & 0xFFFFFFFFL) : startYBits);
        long end = this.end;
        int endXBits = (int) (end >> 32);
        float endX = Float.intBitsToFloat(Float.intBitsToFloat(endXBits) == Float.POSITIVE_INFINITY ? (int) (size >> 32) : endXBits);
        int endYBits = (int) (end & 0xFFFFFFFFL);
        float endY = Float.intBitsToFloat(Float.intBitsToFloat(endYBits) == Float.POSITIVE_INFINITY ? (int) (size & 0xFFFFFFFFL) : endYBits);

        // The four floats are packed into two longs and unpacked again, so x, y, x2 and y2 end up
        // equal to startX, startY, endX and endY.
        long k = (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(startY) & 0xFFFFFFFFL;
        long k2 = (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xFFFFFFFFL;
        float x = Float.intBitsToFloat((int) (k >> 32));
        float y = Float.intBitsToFloat((int) (k & 0xFFFFFFFFL));
        float x2 = Float.intBitsToFloat((int) (k2 >> 32));
        float y2 = Float.intBitsToFloat((int) (k2 & 0xFFFFFFFFL));
        List colors = this.colors;
        List stops = this.stops;
        // The lists go through BadgeHost.validateColorStops before they are converted into the int
        // and float arrays that LinearGradient takes.
        BadgeHost.validateColorStops(colors, stops);
        int[] androidColors = BadgeHost.toColorArray(colors);
        float[] androidStops = BadgeHost.toStopArray(stops, colors);

        Shader.TileMode tileMode = ContextPermissions.toTileMode(0);
        return new LinearGradient(x, y, x2, y2, androidColors, androidStops, tileMode);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof LinearGradientSpec)) {
            result = false;
        } else {
            LinearGradientSpec other = (LinearGradientSpec)o;
            // Points are compared as packed longs with PackedFloats.isEqual, and the lists with
            // BrushMath.areEqual.
            if (!BrushMath.areEqual(this.colors, other.colors) || !BrushMath.areEqual(this.stops, other.stops) || !PackedFloats.isEqual(this.start, other.start) || !PackedFloats.isEqual(this.end, other.end)) {
                return false;
            }
            result = true;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // colors is hashed directly and so must be non-null, while a null stops list hashes as 0.
        int result = this.colors.hashCode() * 31;
        List stops = this.stops;
        result = (result + (stops != null ? stops.hashCode() : 0)) * 31;
        result = HashUtils.hashLong(this.start, result, 31);
        result = HashUtils.hashLong(this.end, result, 31);
        // Integer.hashCode(0) is 0, so this term adds nothing to the result.
        return Integer.hashCode(0) + result;
    }

    @Override
    public final String toString() {
        long start = this.start;
        StringBuilder startText = new StringBuilder();
        // only shown when both coordinates are finite
        if (((start & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L) {
            startText.append("start=")
                    .append(PackedFloats.asString(start))
                    .append(", ");
        }

        long end = this.end;
        StringBuilder endText = new StringBuilder();
        // Same finiteness test as for start.
        if (((end & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L) {
            endText.append("end=")
                    .append(PackedFloats.asString(end))
                    .append(", ");
        }

        StringBuilder sb = new StringBuilder("LinearGradient(");
        sb.append("colors=").append(this.colors)
          .append(", ");
        sb.append("stops=").append(this.stops)
          .append(", ")
          .append(startText).append(endText);
        sb.append("tileMode=").append(SqlExecutor.tileModeName(0))
          .append(')');
        return sb.toString();
    }
}
