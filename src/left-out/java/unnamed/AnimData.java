/*
 * Pairs an animation with the packed size it started from. Equality needs the very same animation
 * instance, compared by identity, and a start size that `IntSizeValue.isEqual` accepts.
 */
package unnamed;

public final class AnimData {
    public final SizeAnimation animation;
    /**
     * This field is mutable and also feeds `hashCode`, so changing it while the object sits in a
     * hashed collection leaves the object unreachable there.
     */
    public long startSize;

    public AnimData(SizeAnimation animation, long startSize) {
        this.animation = animation;
        this.startSize = startSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AnimData) {
            AnimData animData = (AnimData) obj;
            if (this.animation == animData.animation) {
                if (IntSizeValue.isEqual(this.startSize, animData.startSize)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.startSize) + (this.animation.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The start size is printed through `IntSizeValue.format` rather than as the raw long.
        return "AnimData(anim=" + this.animation + ", startSize=" + IntSizeValue.format(this.startSize) + ")";
    }
}
