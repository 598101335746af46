/*
 * Two-argument composable lambda that draws a time picker for a stored picker state. kind picks
 * the screen: 0 the event counter widget, 1 the minimal time picker dialog, and any other value
 * the space schedule screen. Each branch casts the composer and changed flags and passes them on
 * unchanged.
 */
package unnamed;

import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.settings.dialogs.MinimalTimePickerDialogKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;

public final class SwitchedComposable implements ma2 {
    public final int kind;
    public final PickerState content;

    /**
     * Takes the concrete PickerStateImpl but stores it under the PickerState type.
     */
    public SwitchedComposable(PickerStateImpl state, int i) {
        this.kind = i;
        this.content = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                vs0 $composer = (vs0) obj;
                int $changed = ((Integer) obj2).intValue();
                return EventCounterKt.timePickerContent(this.content, $composer, $changed);
            }
            case 1: {
                vs0 $composer = (vs0) obj;
                int $changed = ((Integer) obj2).intValue();
                return MinimalTimePickerDialogKt.renderTimePicker(this.content, $composer, $changed);
            }
            default: {
                vs0 $composer = (vs0) obj;
                int $changed = ((Integer) obj2).intValue();
                return SpaceScheduleScreenKt.timePickerContent(this.content, $composer, $changed);
            }
        }
    }
}
