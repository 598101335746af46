/*
 * Single-argument callbacks that each act on one captured MutableState, picked by the case number
 * given at construction. Most cases pass the argument and the state to a screen-level handler,
 * after casting it to Float for sliders, Boolean for toggles, or AppGroupConfig or
 * LayoutCoordinates as the case needs. Cases 1 and 28 store coordinates in the state directly, and
 * case 0 renders dialog content inside a BoxScope2. A number that matches no case runs the final
 * branch, and an argument of the wrong type for its case fails with ClassCastException.
 */
package unnamed;

import com.welrovan.hype.components.drawer.AppItemKt;
import com.welrovan.hype.data.room.model.AppGroupConfig;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialogKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupElementKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;
import com.welrovan.hype.presentation.settings.backup.BackupRestoreScreenKt;
import com.welrovan.hype.presentation.settings.drawer.AppDrawerSettingsKt;

public final class SettingsStateLambda implements Function1 {

    public final int caseId;
    /**
     * The one state every case reads or writes. It is held by reference, so the creator sees every
     * change made here.
     */
    public final MutableState state;

    /**
     * n is not range-checked; any value other than 0 to 28 reaches the default branch.
     */
    public SettingsStateLambda(int n, MutableState mutableState) {
        this.caseId = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        return switch(this.caseId) {
            // Case 0 renders content rather than handling an event: its argument is the box scope
            // the dialog body runs in.
            case 0 -> {
                MutableState mutableState = this.state;
                BoxScope2 boxScope2 = (BoxScope2)object;
                yield AddCategoryDialogKt.addCategoryDialogContent(mutableState, boxScope2);
            }
            // Stores the latest layout coordinates and replaces any earlier value, so the state
            // always holds the most recent position.
            case 1 -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                mutableState.setValue(layoutCoordinates);
                yield Unit.INSTANCE;
            }
            // Cases 2 and 3 serve the two sliders of the drawer settings. The boxed Float is
            // passed on as it is, with the state second.
            case 2 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppDrawerSettingsKt.onDrawerSliderChanged(f, mutableState);
            }
            case 3 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppDrawerSettingsKt.onDrawerSecondarySliderChanged(f, mutableState);
            }
            // Cases 4 to 10 belong to the group edit sheet: Boolean arguments for 4, 7, 8 and 9,
            // Float for 5 and 6, and the whole config for 10.
            case 4 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupEditSheetKt.onEditToggleChanged(mutableState, bl);
            }
            case 5 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppGroupEditSheetKt.onEditSliderChanged(f, mutableState);
            }
            case 6 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppGroupEditSheetKt.onEditSecondarySliderChanged(f, mutableState);
            }
            case 7 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupEditSheetKt.onEditSwitchChanged(mutableState, bl);
            }
            case 8 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupEditSheetKt.onEditCheckChanged(mutableState, bl);
            }
            case 9 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupEditSheetKt.onEditOptionChanged(mutableState, bl);
            }
            // The config object replaces a single field value here, and the handler receives both
            // it and the state.
            case 10 -> {
                MutableState mutableState = this.state;
                AppGroupConfig appGroupConfig = (AppGroupConfig)object;
                yield AppGroupEditSheetKt.onEditConfigChanged(mutableState, appGroupConfig);
            }
            // Cases 11 and 12 pass coordinates to the group element's handlers instead of storing
            // them here.
            case 11 -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                yield AppGroupElementKt.onElementPositioned(mutableState, layoutCoordinates);
            }
            case 12 -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                yield AppGroupElementKt.onElementBoundsChanged(mutableState, layoutCoordinates);
            }
            // Cases 13 to 19 follow the same pattern for the group layout sheet, casting each
            // argument to the type that case expects.
            case 13 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppGroupLayoutSheetKt.onLayoutSliderChanged(f, mutableState);
            }
            case 14 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupLayoutSheetKt.onLayoutToggleChanged(mutableState, bl);
            }
            case 15 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupLayoutSheetKt.onLayoutSwitchChanged(mutableState, bl);
            }
            case 16 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupLayoutSheetKt.onLayoutCheckChanged(mutableState, bl);
            }
            case 17 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield AppGroupLayoutSheetKt.onLayoutOptionChanged(mutableState, bl);
            }
            case 18 -> {
                Float f = (Float)object;
                MutableState mutableState = this.state;
                yield AppGroupLayoutSheetKt.onLayoutSecondarySliderChanged(f, mutableState);
            }
            case 19 -> {
                MutableState mutableState = this.state;
                AppGroupConfig appGroupConfig = (AppGroupConfig)object;
                yield AppGroupLayoutSheetKt.onLayoutConfigChanged(mutableState, appGroupConfig);
            }
            // Case 20 passes the position of a drawer app item to that item's handler.
            case 20 -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                yield AppItemKt.onAppItemPositioned(mutableState, layoutCoordinates);
            }
            // Cases 21 to 27 are Boolean handlers for the backup and restore screen, with backup
            // and restore variants alternating from 21 to 26.
            case 21 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onBackupToggleChanged(mutableState, bl);
            }
            case 22 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onRestoreToggleChanged(mutableState, bl);
            }
            case 23 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onBackupSwitchChanged(mutableState, bl);
            }
            case 24 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onRestoreSwitchChanged(mutableState, bl);
            }
            case 25 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onBackupCheckChanged(mutableState, bl);
            }
            case 26 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onRestoreCheckChanged(mutableState, bl);
            }
            case 27 -> {
                MutableState mutableState = this.state;
                Boolean bl = (Boolean)object;
                yield BackupRestoreScreenKt.onBackupOptionChanged(mutableState, bl);
            }
            // Behaves the same as case 1: the coordinates go straight into the state.
            case 28 -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                mutableState.setValue(layoutCoordinates);
                yield Unit.INSTANCE;
            }
            // Handles 29 and every other number not matched above.
            default -> {
                MutableState mutableState = this.state;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates)object;
                yield BoardingScreenKt.onboardingPrimaryButtonAction(mutableState, layoutCoordinates);
            }
        };
    }
}
