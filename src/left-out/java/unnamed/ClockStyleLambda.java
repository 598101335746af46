/*
 * Captures four clock-style values at construction and, when invoked with a RenderScope, passes
 * them and the scope to renderClockStyle.
 */
package unnamed;

import com.welrovan.hype.components.home.MoreClockStylesKt;

public final class ClockStyleLambda implements OneArgFunction {
    public final long baseSize$inlined;
    public final int styleIndex$inlined;
    public final long timeStamp$inlined;
    public final int variant$inlined;

    /**
     * The constructor takes style index, variant, base size, timestamp, while renderClockStyle
     * receives base size, style index, variant, timestamp, so match arguments by meaning, not
     * position.
     */
    public ClockStyleLambda(int i, int i2, long j, long j2) {
        this.baseSize$inlined = j;
        this.styleIndex$inlined = i;
        this.variant$inlined = i2;
        this.timeStamp$inlined = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        return MoreClockStylesKt.renderClockStyle(this.baseSize$inlined, this.styleIndex$inlined, this.variant$inlined, this.timeStamp$inlined, (RenderScope) obj);
    }
}
