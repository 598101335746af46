/*
 * Exposes two composable calls behind a two-argument callback. Kind 0 calls
 * DeviceStatsKt.recomposeSectionLabel, and any other kind calls
 * WrappedDesignSystemKt.drawMarqueeBannerCompat. Both receive the stored label, seed and index,
 * plus the composer and change flags taken from the arguments.
 */
package unnamed;

import com.welrovan.hype.presentation.phiWidgets.devicestats.DeviceStatsKt;
import com.welrovan.hype.presentation.wrapped.screens.WrappedDesignSystemKt;

public final class StatsScreenFunction implements ma2 {
    public final int kind;
    public final String label;
    public final long seed;
    public final int index;

    public StatsScreenFunction(int index, int kind, long seed, String label) {
        this.kind = kind;
        this.label = label;
        this.seed = seed;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                vs0 composer = (vs0) p0;
                // The second argument must be an Integer; it is unboxed here, so a null throws
                // NullPointerException.
                int changed = (Integer) p1;
                return DeviceStatsKt.recomposeSectionLabel(this.label, this.seed, this.index, composer, changed);
            }
            default: {
                vs0 composer = (vs0) p0;
                int changed = (Integer) p1;
                return WrappedDesignSystemKt.drawMarqueeBannerCompat(this.label, this.seed, this.index, composer, changed);
            }
        }
    }
}
