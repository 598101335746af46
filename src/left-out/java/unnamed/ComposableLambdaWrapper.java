/*
 * One class stands in for six different composable callbacks. Each constructor overload fixes
 * caseId and spreads its arguments over the shared slots arg1 to arg3, modifier, enabled and
 * flags. invoke(composer, changed) switches on caseId, casts the slots back to the types that
 * constructor accepted, and forwards them to one render function. Cases 0 and 5 call functions
 * whose results are not returned and then yield UnitValue, while the other cases return the
 * callee's result directly.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.local.model.SpaceScheduleSlot;
import com.welrovan.hype.presentation.home.elements.appplacement.HomeAppSelectorSheetKt;
import com.welrovan.hype.presentation.phiWidgets.streak.Habit;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;

import java.util.List;

public final class ComposableLambdaWrapper implements ma2 {

    public final int flags;
    public final w92 modifier;
    /**
     * Selects the branch in invoke. The slots arg1 to arg3 only have a meaning together with it,
     * so a new use needs both a constructor and a case.
     */
    public final int caseId;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean enabled;

    public ComposableLambdaWrapper(w92 modifier, TextStyleSpec arg1, String arg2, lp3 arg3, boolean enabled, int unused, int flags) {
        this.caseId = 0;
        this.modifier = modifier;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.caseId;
        Object arg = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;

        switch (id) {
            case 0:
                ((Integer) obj2).intValue(); // null check on the boxed flags
                // Unlike cases 1 to 4, this branch ignores the incoming changed value and derives
                // the mask from the constant 1, passing this.flags as a separate final argument.
                int changed = ComposeDefaults.updateChangedFlags(1);
                ComposeDialogs.renderDialog(this.modifier, (TextStyleSpec) arg, (String) arg2, (lp3) arg3, this.enabled, (vs0) obj, changed, this.flags);
                break;
            case 1:
                return HomeAppSelectorSheetKt.homeAppSelectorSheetScope((List) arg, (IconSettings) arg2, this.enabled, (y92) arg3, this.modifier, this.flags, (vs0) obj, ((Integer) obj2).intValue());
            case 2:
                // The case 2 constructor stores its first String in arg2 and its second in arg1,
                // so passing arg2 first restores the caller's original order.
                return IconSettingsKt.IconPackOptionItem2((String) arg2, (String) arg, arg3, this.enabled, this.modifier, this.flags, (vs0) obj, ((Integer) obj2).intValue());
            case 3:
                return SpaceScheduleScreenKt.dialCenterReadoutEntry((SpaceScheduleSlot) arg, this.enabled, this.modifier, (y92) arg2, (y92) arg3, this.flags, (vs0) obj, ((Integer) obj2).intValue());
            case 4:
                return StreakCounterKt.HabitDetailDialogWrapper((Habit) arg, this.modifier, (w92) arg2, (ma2) arg3, this.enabled, this.flags, (vs0) obj, ((Integer) obj2).intValue());
            // Every caseId other than 0 to 4 lands here; in the shown code only the constructor
            // that sets caseId 5 reaches it.
            default:
                RowState rowState = (RowState) arg;
                RowColors rowColors = (RowColors) arg2;
                RowContent rowContent = (RowContent) arg3;
                ((Integer) obj2).intValue(); // null check on the boxed flags
                // Here the stored flags, ORed with 1, are the only mask handed on; there is no
                // separate flags argument as in case 0.
                int changedFlags = ComposeDefaults.updateChangedFlags(this.flags | 1);
                ControlRows.controlRow(this.enabled, rowState, this.modifier, rowColors, rowContent, (vs0) obj, changedFlags);
                break;
        }
        return UnitValue.INSTANCE;
    }

    public ComposableLambdaWrapper(SpaceScheduleSlot arg1, boolean enabled, w92 modifier, y92 arg2, y92 arg3, int flags) {
        this.caseId = 3;
        this.arg1 = arg1;
        this.enabled = enabled;
        this.modifier = modifier;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(Habit arg1, w92 modifier, w92 arg2, ma2 arg3, boolean enabled, int flags) {
        this.caseId = 4;
        this.arg1 = arg1;
        this.modifier = modifier;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(String arg2, String arg1, Object arg3, boolean enabled, w92 modifier, int flags) {
        this.caseId = 2;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(List arg1, IconSettings arg2, boolean enabled, y92 arg3, w92 modifier, int flags) {
        this.caseId = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.enabled = enabled;
        this.arg3 = arg3;
        this.modifier = modifier;
        this.flags = flags;
    }

    public ComposableLambdaWrapper(boolean enabled, RowState arg1, w92 modifier, RowColors arg2, RowContent arg3, int flags) {
        this.caseId = 5;
        this.enabled = enabled;
        this.arg1 = arg1;
        this.modifier = modifier;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.flags = flags;
    }
}
