/*
 * Adapts a two-argument ma2 call into MoreClockStylesKt.b0, passing the stored time, seconds flag
 * and style index ahead of the caller's vs0 and Integer.
 */
package unnamed;

import com.welrovan.hype.components.home.MoreClockStylesKt;

public final class ClockStyleInvoker implements ma2 {
    public final long timeMillis;
    public final boolean showSeconds;
    public final int styleIndex;

    /**
     * Takes its arguments in the order index, time, flag, which differs from the field order.
     */
    public ClockStyleInvoker(int i, long j, boolean z) {
        this.timeMillis = j;
        this.showSeconds = z;
        this.styleIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        vs0 composer = (vs0) obj;
        int intValue = ((Integer) obj2).intValue();
        return MoreClockStylesKt.b0(this.timeMillis, this.showSeconds, this.styleIndex, composer, intValue);
    }
}
