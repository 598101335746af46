/*
 * Zero-argument factory that passes its stored int to one of three builders chosen by the variant:
 * a new ListScrollState or a new Navigator, each with a second argument of 0, or
 * SpaceScheduleScreenKt.N for any other variant.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;

public final class ScheduleProvider implements ZeroArgFunction {
    public final int variant;
    public final int value;

    public ScheduleProvider(int action, int i) {
        this.variant = i;
        this.value = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new ListScrollState(this.value, 0);
            case 1:
                return new Navigator(this.value, 0);
            default:
                return SpaceScheduleScreenKt.N(this.value);
        }
    }
}
