/*
 * Zero-argument function that passes its stored action to one of several screen helpers chosen by
 * the variant and returns that helper's result. Variant 4 differs: it runs the action itself and
 * returns true. Values of 7 and above, or negative values, reach WrappedFlowKt.e.
 */
package unnamed;

import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarElementKt;
import com.welrovan.hype.presentation.home.elements.widget.WidgetPickerKt;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;
import com.welrovan.hype.presentation.wrapped.screens.WrappedFlowKt;

public final class ScreenDelegate implements ZeroArgFunction {

    public final int variant;
    public final ZeroArgFunction action;

    public ScreenDelegate(int i, ZeroArgFunction zeroArgFunction) {
        this.variant = i;
        this.action = zeroArgFunction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return SearchBarElementKt.f(this.action);
            case 1:
                return StreakCounterKt.e(this.action);
            case 2:
                return StreakCounterKt.I(this.action);
            case 3:
                return StreakCounterKt.h(this.action);
            case 4:
                // Runs the action directly and discards its result.
                this.action.invoke();
                return Boolean.TRUE;
            case 5:
                return WidgetListPageKt.d(this.action);
            case 6:
                return WidgetPickerKt.f(this.action);
            default:
                return WrappedFlowKt.e(this.action);
        }
    }
}
