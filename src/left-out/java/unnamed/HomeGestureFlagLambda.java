/*
 * Turns a lookup of one home screen feature flag in the captured gesture callbacks into a
 * no-argument function that returns a Boolean.
 */
package unnamed;

import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.gestures.HomeGestureCallbacks;

public final class HomeGestureFlagLambda implements ZeroArgFunction {
    public final int index;
    public final HomeGestureCallbacks callbacks$inlined;

    public HomeGestureFlagLambda(HomeGestureCallbacks homeGestureCallbacks, int i) {
        this.index = i;
        this.callbacks$inlined = homeGestureCallbacks;
    }

    @Override
    public final Object invoke() {
        // Index 0 reads the new wheel flag; every other index reads the home-only pager flag.
        switch (this.index) {
            case 0:
                return Boolean.valueOf(ModernHomeKt.isNewWheelEnabled$lambda$15(this.callbacks$inlined));
            default:
                return Boolean.valueOf(ModernHomeKt.isHomeOnlyPagerEnabled$lambda$15(this.callbacks$inlined));
        }
    }
}
