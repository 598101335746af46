/*
 * No-argument callbacks, each bound to one MutableState and picked by case number. Most cases call
 * a screen-level function with the state, which opens or closes a dialog, sheet or picker. Case 14
 * returns the state's current Boolean, and case 17 flips it and returns Unit. A number matching no
 * case, such as 29 or a negative one, runs the final branch.
 */
package unnamed;

import com.welrovan.hype.icon.CustomThemIconPickerKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer2.Drawer2GridItemKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.dev.DevSettingsScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.DoubleTapDialogKt;
import com.welrovan.hype.presentation.settings.home.ChargingBottomSheetKt;
import com.welrovan.hype.presentation.settings.home.clock.ClockSettingsKt;

public final class StateGetterLambda implements Function0 {

    public final int caseId;
    public final MutableState state;

    /**
     * n is not range-checked.
     */
    public StateGetterLambda(int n, MutableState mutableState) {
        this.caseId = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        return switch(this.caseId) {
            // Cases 0 to 3 drive onboarding steps.
            case 0 -> BoardingScreenKt.quickSettingsToggle(this.state);
            case 1 -> BoardingScreenKt.boardingStepAction(this.state);
            case 2 -> BoardingScreenKt.onBoardingStateChanged(this.state);
            case 3 -> BoardingScreenKt.boardingStateAction(this.state);
            // Cases 4 to 13 open and close dialogs and sheets on the category, charging and clock
            // screens. A show case and its hide case must share one state to stay consistent.
            case 4 -> CategorySettingsKt.hideCreateDialog(this.state);
            case 5 -> CategorySettingsKt.showCreateCategoryDialog(this.state);
            case 6 -> ChargingBottomSheetKt.hideColorPicker(this.state);
            case 7 -> ChargingBottomSheetKt.showColorPicker(this.state);
            case 8 -> ClockSettingsKt.dismissClockScaleSheet(this.state);
            case 9 -> ClockSettingsKt.dismissAlarmClockDialog(this.state);
            case 10 -> ClockSettingsKt.closeClockScaleSheet(this.state);
            case 11 -> ClockSettingsKt.showAlarmClockDialog(this.state);
            case 12 -> ClockSettingsKt.showClockScaleSheet(this.state);
            case 13 -> ClockSettingsKt.dismissPremiumDialog(this.state);
            // Reads without writing; the cast fails if the state holds something other than a
            // Boolean.
            case 14 -> (Boolean)this.state.getValue();
            case 15 -> CustomThemIconPickerKt.closePicker(this.state);
            case 16 -> CustomThemIconPickerKt.openPicker(this.state);
            case 17 -> {
                MutableState mutableState = this.state;
                // Unboxing throws NullPointerException if the state holds null. For example, true
                // becomes false and is written back.
                boolean bl = (Boolean)mutableState.getValue() == false;
                mutableState.setValue(bl);
                yield Unit.INSTANCE;
            }
            // Cases 18 to 20 open or dismiss dialogs on the developer settings screen.
            case 18 -> DevSettingsScreenKt.showLeetCodeAddDialog(this.state);
            case 19 -> DevSettingsScreenKt.dismissDialog(this.state);
            case 20 -> DevSettingsScreenKt.showCodeforcesAddDialog(this.state);
            case 21 -> DoubleTapDialogKt.clearSearchText(this.state);
            // Cases 22 and 23 read the state, or run an action stored in it.
            case 22 -> Drawer2GridItemKt.readValueState(this.state);
            case 23 -> Drawer2GridItemKt.invokeStoredAction(this.state);
            // Cases 24 to 29 handle the item popup's icon picker, edit dialog, toolbar and edited
            // name.
            case 24 -> Drawer2ItemPopupKt.closeIconPicker(this.state);
            case 25 -> Drawer2ItemPopupKt.showEditDialog(this.state);
            case 26 -> Drawer2ItemPopupKt.dismissIconPicker(this.state);
            case 27 -> Drawer2ItemPopupKt.expandToolbar(this.state);
            case 28 -> Drawer2ItemPopupKt.collapseToolbar(this.state);
            default -> Drawer2ItemPopupKt.clearEditedName(this.state);
        };
    }
}
