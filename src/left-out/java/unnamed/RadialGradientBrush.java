/*
 * Describes a radial gradient by a color list, an optional stop list, a center packed into one
 * long and a radius. c turns it into an Android RadialGradient for a given size. Equality and
 * hashing cover all four values, and toString leaves out the center and radius when their bits
 * mark them as not given. a interpolates towards another brush by fraction, first turning a null
 * or ig5 target into a gradient of matching length.
 */
package unnamed;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class RadialGradientBrush extends k95 implements hv2 {
    public final List colors;
    public final List stops;
    /**
     * The x coordinate's float bits sit in the high 32 bits and y's in the low 32, which is how c
     * unpacks them.
     */
    public final long center;
    /**
     * POSITIVE_INFINITY here makes c use half of gc5.c(size) instead.
     */
    public final float radius;

    public RadialGradientBrush(List colors, List stops, long center, float radius) {
        this.colors = colors;
        this.stops = stops;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RadialGradientBrush) {
            RadialGradientBrush radialGradientBrush = (RadialGradientBrush) other;
            List otherColors = radialGradientBrush.colors;
            if (colors.equals(otherColors) && tv2.j(stops, radialGradientBrush.stops)
                    && c24.c(center, radialGradientBrush.center) && radius == radialGradientBrush.radius) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int colorsHash = colors.hashCode() * 31;
        List stops = this.stops;
        // stops may be null, and then it adds 0 to the hash.
        int stopsHash = (colorsHash + (stops != null ? stops.hashCode() : 0)) * 31;
        int result = so1.a(ed4.h(center, stopsHash, 31), 31, radius);
        // Integer.hashCode(0) is 0, so this adds nothing to result.
        return Integer.hashCode(0) + result;
    }

    @Override
    public final String toString() {
        long center = this.center;
        // The center is only printed when it is specified.
        String str1 = (0x7fffffff7fffffffL & center) != 9205357640488583168L ? "center=" + c24.j(center) + ", " : "";

        float radius = this.radius;
        // The radius is printed only when its raw bits, with the sign bit cleared, are below the
        // constant.
        String str = (Float.floatToRawIntBits(radius) & 0x7fffffff) < 2139095040 ?
                "radius=" +
                radius +
                ", "
                : "";

        return "RadialGradient(colors=" + colors + ", stops=" + stops + ", " + str1 + str + "tileMode=" + tv6.a0(0) + ")";
    }

    @Override
    public final Shader c(long size) {
        long center = this.center;
        float centerX;
        float centerY;
        if ((0x7fffffff7fffffffL & center) == 9205357640488583168L) {
            // Unspecified center: use the middle of the drawing area.
            long sizeCenter = od2.T(size);
            centerX = Float.intBitsToFloat((int) (sizeCenter >> 32));
            centerY = Float.intBitsToFloat((int) (sizeCenter & 0xffffffffL));
        } else {
            // An infinite coordinate is replaced by the matching size component.
            int xBits = (int) (center >> 32);
            centerX = Float.intBitsToFloat(Float.intBitsToFloat(xBits) == Float.POSITIVE_INFINITY ? (int) (size >> 32)
                    : xBits);
            int yBits = (int) (center & 0xffffffffL);
            centerY = Float.intBitsToFloat(Float.intBitsToFloat(yBits) == Float.POSITIVE_INFINITY
                    ? (int) (size & 0xffffffffL) : yBits);
        }
        long xPart = Float.floatToRawIntBits(centerX);
        // Masking the y bits keeps a negative int from sign-extending over the x half. For centerY
        // -1.0f the bits 0xBF800000 are negative as an int, and without the mask the upper 32 bits
        // would all become 1.
        long center$iv = Float.floatToRawIntBits(centerY) & 0xffffffffL | xPart << 32;

        float radius = this.radius;
        // For example, if gc5.c(size) returns 300, an infinite radius becomes 150.
        float shaderRadius = radius == Float.POSITIVE_INFINITY ? gc5.c(size) / 2.0F : radius;

        List colors = this.colors;
        List stops = this.stops;
        od2.i0(colors, stops);
        return new RadialGradient(
                Float.intBitsToFloat((int) (center$iv >> 32)),
                Float.intBitsToFloat((int) (center$iv & 0xffffffffL)),
                shaderRadius,
                od2.Y(colors),
                od2.Z(stops, colors),
                dq2.e0(0));
    }

    @Override
    public final Object a(Object target, float fraction) {
        // A null target is treated as the solid color fm0.i, so it takes the ig5 path below.
        if (target == null) {
            target = new ig5(fm0.i);
        }

        List colors = this.colors;
        if (target instanceof ig5) {
            // A solid color becomes a gradient of that color with the same number of stops.
            ArrayList out = new ArrayList<>(colors.size());
            int size = colors.size();
            for (int i = 0; i < size; i++) {
                long solidColor = ((ig5) target).a;
                out.add(new fm0(solidColor));
            }
            target = new RadialGradientBrush(out, stops, center, this.radius);
        }

        // Colors, stops, center and radius are each interpolated by their own helper using the
        // same fraction.
        if (target instanceof RadialGradientBrush) {
            RadialGradientBrush other = (RadialGradientBrush) target;
            return new RadialGradientBrush(
                    tv2.B(colors, other.colors, fraction),
                    tv2.C(stops, other.stops, fraction),
                    no0.H(center, other.center, fraction),
                    qk3.B(this.radius, other.radius, fraction)
            );
        }
        // Any other target type yields null.
        return null;
    }
}
