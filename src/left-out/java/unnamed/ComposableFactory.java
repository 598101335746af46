/*
 * Puts many composable content functions behind one three-argument invoke, so the captured boolean
 * reaches whichever function the kind value selects. Each branch casts p0 to the receiver type its
 * target expects, p1 to ComposerHandle and p2 to Integer, then calls the static function and
 * returns its UnitValue. Kinds 0, 6, 7 and the default take a SearchBarScope. Kind 8 takes an
 * IconPickerState. Kinds 1 to 5 and 9 to 21 take a ClockState.
 */
package unnamed;

import com.welrovan.hype.components.dev.EmptyStateCardKt;
import com.welrovan.hype.components.home.ClockState;
import com.welrovan.hype.components.home.ClockStylesKt;
import com.welrovan.hype.components.home.MoreClockStylesKt;
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.premium.PremiumScreenKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;

public final class ComposableFactory implements ComposableFunction {
    /**
     * Selects the branch in invoke. Values 0 to 21 each have their own case, and every other
     * value, including negatives, falls through to the default branch.
     */
    public final int kind;
    /**
     * This boolean is passed unchanged to every target function, but its position in the argument
     * list depends on the branch.
     */
    public final boolean state;

    public ComposableFactory(int kind, boolean state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Every branch unboxes p2 with intValue, so a null or non-Integer p2 throws before any
        // target runs. The unboxed int always goes last in the call.
        switch (this.kind) {
            // Kind 0 expects a SearchBarScope in p0, and the boolean goes before the scope, unlike
            // the clock branches.
            case 0:
                SearchBarScope $this$SearchBar = (SearchBarScope) p0;
                ComposerHandle $composer = (ComposerHandle) p1;
                int intValue = ((Integer) p2).intValue();
                // The UnitValue from the target is returned as invoke's Object result; no branch
                // returns anything else.
                UnitValue unit = CategorySettingsKt.renderSaveButtonLabel(this.state, $this$SearchBar, $composer, intValue);
                return unit;
            // Kinds 1 to 5 take a ClockState in p0 and call ClockStylesKt functions with the
            // ClockState first and the boolean second.
            case 1:
                ClockState state = (ClockState) p0;
                ComposerHandle $composer2 = (ComposerHandle) p1;
                int intValue2 = ((Integer) p2).intValue();
                UnitValue unit2 = ClockStylesKt.compactPillClockContent(state, this.state, $composer2, intValue2);
                return unit2;
            case 2:
                ClockState state2 = (ClockState) p0;
                ComposerHandle $composer3 = (ComposerHandle) p1;
                int intValue3 = ((Integer) p2).intValue();
                UnitValue unit3 = ClockStylesKt.compactModernClockContent(state2, this.state, $composer3, intValue3);
                return unit3;
            case 3:
                ClockState state3 = (ClockState) p0;
                ComposerHandle $composer4 = (ComposerHandle) p1;
                int intValue4 = ((Integer) p2).intValue();
                UnitValue unit4 = ClockStylesKt.animatedDigitalClockContent(state3, this.state, $composer4, intValue4);
                return unit4;
            case 4:
                ClockState state4 = (ClockState) p0;
                ComposerHandle $composer5 = (ComposerHandle) p1;
                int intValue5 = ((Integer) p2).intValue();
                UnitValue unit5 = ClockStylesKt.basicTimeDateContent(state4, this.state, $composer5, intValue5);
                return unit5;
            case 5:
                ClockState state5 = (ClockState) p0;
                ComposerHandle $composer6 = (ComposerHandle) p1;
                int intValue6 = ((Integer) p2).intValue();
                UnitValue unit6 = ClockStylesKt.modernStyleContent(state5, this.state, $composer6, intValue6);
                return unit6;
            // Kinds 6 and 7 follow the kind 0 shape (boolean, SearchBarScope, composer, int) but
            // call EmptyStateCardKt.retryButtonContent and EventCounterKt.saveButtonLabel.
            case 6:
                SearchBarScope $this$SearchBar2 = (SearchBarScope) p0;
                ComposerHandle $composer7 = (ComposerHandle) p1;
                int intValue7 = ((Integer) p2).intValue();
                UnitValue unit7 = EmptyStateCardKt.retryButtonContent(this.state, $this$SearchBar2, $composer7, intValue7);
                return unit7;
            case 7:
                SearchBarScope $this$SearchBar3 = (SearchBarScope) p0;
                ComposerHandle $composer8 = (ComposerHandle) p1;
                int intValue8 = ((Integer) p2).intValue();
                UnitValue unit8 = EventCounterKt.saveButtonLabel(this.state, $this$SearchBar3, $composer8, intValue8);
                return unit8;
            // Kind 8 is the only branch that casts p0 to IconPickerState. A ClockState or
            // SearchBarScope here throws ClassCastException, and the boolean is passed before the
            // picker state.
            case 8:
                IconPickerState shapeOptionRow = (IconPickerState) p0;
                ComposerHandle $composer9 = (ComposerHandle) p1;
                int intValue9 = ((Integer) p2).intValue();
                UnitValue unit9 = IconSettingsKt.shapeOptionRow(this.state, shapeOptionRow, $composer9, intValue9);
                return unit9;
            // Kinds 9 to 21 map one to one onto MoreClockStylesKt.moreClockStyleContent9 through
            // moreClockStyleContent21, each with the ClockState first. The kind number equals the
            // function's suffix, which makes the mapping easy to check when a style is added or
            // removed.
            case 9:
                ClockState state6 = (ClockState) p0;
                ComposerHandle $composer10 = (ComposerHandle) p1;
                int intValue10 = ((Integer) p2).intValue();
                UnitValue unit10 = MoreClockStylesKt.moreClockStyleContent9(state6, this.state, $composer10, intValue10);
                return unit10;
            case 10:
                ClockState state7 = (ClockState) p0;
                ComposerHandle $composer11 = (ComposerHandle) p1;
                int intValue11 = ((Integer) p2).intValue();
                UnitValue unit11 = MoreClockStylesKt.moreClockStyleContent10(state7, this.state, $composer11, intValue11);
                return unit11;
            case 11:
                ClockState state8 = (ClockState) p0;
                ComposerHandle $composer12 = (ComposerHandle) p1;
                int intValue12 = ((Integer) p2).intValue();
                UnitValue unit12 = MoreClockStylesKt.moreClockStyleContent11(state8, this.state, $composer12, intValue12);
                return unit12;
            case 12:
                ClockState state9 = (ClockState) p0;
                ComposerHandle $composer13 = (ComposerHandle) p1;
                int intValue13 = ((Integer) p2).intValue();
                UnitValue unit13 = MoreClockStylesKt.moreClockStyleContent12(state9, this.state, $composer13, intValue13);
                return unit13;
            case 13:
                ClockState state10 = (ClockState) p0;
                ComposerHandle $composer14 = (ComposerHandle) p1;
                int intValue14 = ((Integer) p2).intValue();
                UnitValue unit14 = MoreClockStylesKt.moreClockStyleContent13(state10, this.state, $composer14, intValue14);
                return unit14;
            case 14:
                ClockState state11 = (ClockState) p0;
                ComposerHandle $composer15 = (ComposerHandle) p1;
                int intValue15 = ((Integer) p2).intValue();
                UnitValue unit15 = MoreClockStylesKt.moreClockStyleContent14(state11, this.state, $composer15, intValue15);
                return unit15;
            case 15:
                ClockState state12 = (ClockState) p0;
                ComposerHandle $composer16 = (ComposerHandle) p1;
                int intValue16 = ((Integer) p2).intValue();
                UnitValue unit16 = MoreClockStylesKt.moreClockStyleContent15(state12, this.state, $composer16, intValue16);
                return unit16;
            case 16:
                ClockState state13 = (ClockState) p0;
                ComposerHandle $composer17 = (ComposerHandle) p1;
                int intValue17 = ((Integer) p2).intValue();
                UnitValue unit17 = MoreClockStylesKt.moreClockStyleContent16(state13, this.state, $composer17, intValue17);
                return unit17;
            case 17:
                ClockState state14 = (ClockState) p0;
                ComposerHandle $composer18 = (ComposerHandle) p1;
                int intValue18 = ((Integer) p2).intValue();
                UnitValue unit18 = MoreClockStylesKt.moreClockStyleContent17(state14, this.state, $composer18, intValue18);
                return unit18;
            case 18:
                ClockState state15 = (ClockState) p0;
                ComposerHandle $composer19 = (ComposerHandle) p1;
                int intValue19 = ((Integer) p2).intValue();
                UnitValue unit19 = MoreClockStylesKt.moreClockStyleContent18(state15, this.state, $composer19, intValue19);
                return unit19;
            case 19:
                ClockState state16 = (ClockState) p0;
                ComposerHandle $composer20 = (ComposerHandle) p1;
                int intValue20 = ((Integer) p2).intValue();
                UnitValue unit20 = MoreClockStylesKt.moreClockStyleContent19(state16, this.state, $composer20, intValue20);
                return unit20;
            case 20:
                ClockState state17 = (ClockState) p0;
                ComposerHandle $composer21 = (ComposerHandle) p1;
                int intValue21 = ((Integer) p2).intValue();
                UnitValue unit21 = MoreClockStylesKt.moreClockStyleContent20(state17, this.state, $composer21, intValue21);
                return unit21;
            case 21:
                ClockState state18 = (ClockState) p0;
                ComposerHandle $composer22 = (ComposerHandle) p1;
                int intValue22 = ((Integer) p2).intValue();
                UnitValue unit22 = MoreClockStylesKt.moreClockStyleContent21(state18, this.state, $composer22, intValue22);
                return unit22;
            // Any kind outside 0 to 21 lands here and calls PremiumScreenKt.RestoreButtonLabel
            // with the boolean, then a SearchBarScope. An unexpected kind paired with a ClockState
            // therefore fails with ClassCastException instead of rendering clock content.
            default:
                SearchBarScope $this$SearchBar4 = (SearchBarScope) p0;
                ComposerHandle $composer23 = (ComposerHandle) p1;
                int intValue23 = ((Integer) p2).intValue();
                UnitValue unit23 = PremiumScreenKt.RestoreButtonLabel(this.state, $this$SearchBar4, $composer23, intValue23);
                return unit23;
        }
    }
}
