/*
 * Holds a ci5 state and a palette and, when invoked with a vs0 and an int, forwards them to one of
 * two MainWrappedScreenKt functions chosen by screenIndex.
 */
package unnamed;

import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.WrappedPalette;

public final class WrappedScreenLambda implements ma2
{
    public final int screenIndex;
    public final ci5 modifierState;
    public final WrappedPalette palette;

    public WrappedScreenLambda(final ci5 modifierState, final WrappedPalette palette, final int screenIndex) {
        super();
        this.screenIndex = screenIndex;
        this.modifierState = modifierState;
        this.palette = palette;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Only 0 selects h; every other index, negative ones included, falls to the default and
        // calls i.
        switch (this.screenIndex) {
            default: {
                return MainWrappedScreenKt.i(this.modifierState, this.palette, (vs0)o, (int)o2);
            }
            case 0: {
                return MainWrappedScreenKt.h(this.modifierState, this.palette, (vs0)o, (int)o2);
            }
        }
    }
}
