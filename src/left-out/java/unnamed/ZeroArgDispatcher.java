/*
 * No-argument function object that runs one of several actions chosen by the index fixed at
 * construction, and hands each action the same stored one-argument callback. Most indices pass the
 * callback to a screen-level function and return its result. A few invoke the callback directly
 * with a fixed value and return Unit.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer2.Drawer2SearchBarMenuKt;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.iconpicker.IconPickerScreenKt;
import com.welrovan.hype.utility.AppLauncher;

public final class ZeroArgDispatcher implements Function0 {
    public final Function1 argument;
    public final int index;

    public ZeroArgDispatcher(Function1 function1, int i) {
        this.index = i;
        this.argument = function1;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.argument;
        switch (this.index) {
            case 0:
                // Delegating indices return whatever the called function returns, not necessarily
                // Unit.
                return AppLauncher.e(function1);
            case 1:
                return AppLauncher.f(function1);
            case 2:
                return BoardingScreenKt.q1(function1);
            case 3:
                return BoardingScreenKt.t0(function1);
            case 4:
                return BoardingScreenKt.F1(function1);
            case 5:
                return BoardingScreenKt.z1(function1);
            case 6:
                // Index 6 sends a ToggleEvent built with 1, and index 7 sends one built with 0.
                function1.invoke(new ToggleEvent(1));
                return unit;
            case 7:
                function1.invoke(new ToggleEvent(0));
                return unit;
            case 8:
                return Drawer2SearchBarMenuKt.l(function1);
            case 9:
                return Drawer2SearchBarMenuKt.e(function1);
            case 10:
                return Drawer2SearchBarMenuKt.p(function1);
            case 11:
                return GestureSettingsKt.j(function1);
            case 12:
                return GlobalSearchScreenKt.i(function1);
            case 13:
                return GlobalSearchScreenKt.G0(function1);
            case 14:
                return IconPickerScreenKt.A(function1);
            case 15:
                return NewHomeKt.M1(function1);
            case 16:
                // Index 16 passes Boolean.FALSE to the callback.
                function1.invoke(Boolean.FALSE);
                return unit;
            case 17:
                return SpaceScheduleScreenKt.J(function1);
            default:
                // Any index other than 0 to 17, including a negative one, lands here.
                return SpaceScheduleScreenKt.t(function1);
        }
    }
}
