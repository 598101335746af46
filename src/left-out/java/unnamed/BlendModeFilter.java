/*
 * Wraps a platform BlendModeColorFilter built from a packed color and a blend mode int. Both
 * values are kept, so equality, hashing and toString work on the values rather than on the
 * platform filter instance.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;

public final class BlendModeFilter extends ColorFilterWrapper {
    public final long color;
    public final int blendMode;

    public BlendModeFilter(int blendMode, long color) {
        // The color is converted to ARGB and the mode to the platform enum before the superclass
        // receives the filter.
        super(new BlendModeColorFilter(ColorFactory.toArgb(color), BlendModeConverter.toPlatform(blendMode)));
        this.color = color;
        this.blendMode = blendMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlendModeFilter)) {
            return false;
        }
        BlendModeFilter that = (BlendModeFilter) other;
        if (!ColorUtils.equalsValue(this.color, that.color)) {
            return false;
        }
        return this.blendMode == that.blendMode;
    }

    @Override
    public final int hashCode() {
        int stability = ColorUtils.stability;
        // The hash is the blendMode hash plus 31 times the color hash, covering the same two
        // fields that equals compares.
        return Integer.hashCode(this.blendMode) + ((Long.hashCode(this.color) + 0) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BlendModeColorFilter(color=");
        TextAndHashHelpers.appendTimestamp(this.color, ", blendMode=", sb);
        sb.append((Object) BlendModeNames.describe(this.blendMode));
        sb.append(')');
        return sb.toString();
    }
}
