/*
 * One callback class serves many input handlers. The mode, fixed at construction, picks which
 * top-level handler receives the invoke argument along with the two captured st3 values, and the
 * handler's return value is passed back unchanged. Modes 0–8, 13 and 14 expect String text, mode 9
 * an AppEntity, modes 10, 11 and the default an Integer, and mode 12 a Boolean.
 */
package unnamed;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialogKt;
import com.welrovan.hype.presentation.focus.ExitDialogKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderCustomiseSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;
import com.welrovan.hype.presentation.phiWidgets.finance.FinanceTrackerKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.dialogs.FocusModePasswordDialogsKt;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.utility.ColorPickerKt;

public final class DialogActionLambda implements y92 {
    /**
     * Selects the handler in invoke. Any value other than 0 to 14, negatives included, falls
     * through to the space schedule day handler.
     */
    public final int mode;
    public final st3 first;
    public final st3 second;
    public DialogActionLambda(int mode, st3 first, st3 second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast according to the mode, so pairing a mode with the wrong argument
        // type throws ClassCastException at the cast.
        switch (this.mode) {
            case 0: {
                st3 secondState = this.second;
                String text = (String) obj;
                return AddCategoryDialogKt.onCategoryNameChange(this.first, secondState, text);
            }
            case 1: {
                st3 secondState = this.second;
                String text = (String) obj;
                return CategorySettingsKt.onCategoryNameChange(this.first, secondState, text);
            }
            case 2: {
                st3 secondState = this.second;
                String text = (String) obj;
                return ColorPickerKt.onHexValueChange(this.first, secondState, text);
            }
            case 3: {
                st3 secondState = this.second;
                String text = (String) obj;
                // Modes 3 and 4 both target the exit dialog, one for its text field and one for
                // its password field.
                return ExitDialogKt.onExitTextChange(this.first, secondState, text);
            }
            case 4: {
                st3 secondState = this.second;
                String text = (String) obj;
                return ExitDialogKt.onExitPasswordChange(this.first, secondState, text);
            }
            case 5: {
                st3 secondState = this.second;
                String text = (String) obj;
                return FinanceTrackerKt.onAmountChange(this.first, secondState, text);
            }
            case 6: {
                st3 secondState = this.second;
                String text = (String) obj;
                // Modes 6 to 8 cover the three password fields of the focus-mode password dialogs.
                return FocusModePasswordDialogsKt.onPasswordChange(this.first, secondState, text);
            }
            case 7: {
                st3 secondState = this.second;
                String text = (String) obj;
                return FocusModePasswordDialogsKt.onConfirmPasswordChange(this.first, secondState, text);
            }
            case 8: {
                st3 secondState = this.second;
                String text = (String) obj;
                return FocusModePasswordDialogsKt.onCurrentPasswordChange(this.first, secondState, text);
            }
            case 9: {
                st3 secondState = this.second;
                // This is the only mode that takes an app entity rather than text or a number, and
                // the entity goes last in the call.
                AppEntity appEntity = (AppEntity) obj;
                return FocusUtilsKt.onAppSelected(this.first, secondState, appEntity);
            }
            case 10:
                // Integer handlers receive the argument first and the two states after it, unlike
                // the text handlers, where the argument comes last.
                return FolderCustomiseSheetKt.onColorSelected((Integer) obj, this.first, this.second);
            case 11:
                return FolderEditSheetKt.onItemSelected((Integer) obj, this.first, this.second);
            case 12:
                // The Boolean is unboxed before the call, so a null argument throws
                // NullPointerException here.
                return NewHomeKt.onToggleChange(this.first, this.second, ((Boolean) obj).booleanValue());
            case 13: {
                st3 secondState = this.second;
                String text = (String) obj;
                return NewHomeKt.onQueryChange(this.first, secondState, text);
            }
            case 14: {
                st3 secondState = this.second;
                String text = (String) obj;
                return ScenesScreenKt.onSceneNameChange(this.first, secondState, text);
            }
            default:
                // Reached for mode 15 and for every other unlisted value.
                return SpaceScheduleScreenKt.onDaySelected((Integer) obj, this.first, this.second);
        }
    }
}
