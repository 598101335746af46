/*
 * Packages a no-argument callback that later calls one of six UI handlers, chosen by index, with a
 * captured boolean and two captured objects. Each constructor fixes the index and decides which
 * object goes into which slot. invoke then casts the slots to the types the chosen handler
 * expects.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt;
import com.welrovan.hype.presentation.settings.home.ScenesViewModel;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.permission.PermissionScreenKt;

public final class DeferredCallLambda implements ZeroArgFunction {
    public final int index;
    public final boolean flag;
    public final Object second;
    public final Object first;

    /**
     * This constructor always selects index 5, the time picker dialog handler. It stores the model
     * in first and the callback in second to match the casts in the default branch.
     */
    public DeferredCallLambda(TimePickerModel timePickerModel, OneArgFunction oneArgFunction, boolean z) {
        this.index = 5;
        this.first = timePickerModel;
        this.second = oneArgFunction;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        // Slots are cast per case, so an object put in the wrong slot for its index fails only
        // when invoke runs, with a ClassCastException.
        switch (this.index) {
            case 0:
                return EventCounterKt.onCounterToggle((MutableState) this.first, (MutableState) this.second, this.flag);
            case 1:
                return FocusSettingsKt.onFocusToggle$lambda$2(this.flag, (FocusSettingsViewModel) this.second, (MutableState) this.first);
            case 2:
                return FolderElementKt.dispatchAppClickUnlessOpen(this.flag, (OneArgFunction) this.first, (AppEntity) this.second);
            case 3:
                return PermissionScreenKt.onAccessibilityClick(this.flag, (Context) this.second, (MutableState) this.first);
            case 4:
                return ScenesScreenKt.SceneListSection$lambda$8$lambda$7(this.flag, (ScenesViewModel) this.first, (String) this.second);
            default:
                return SpaceScheduleScreenKt.TimePickerDialog$lambda$9((TimePickerModel) this.first, (OneArgFunction) this.second, this.flag);
        }
    }

    /**
     * Puts the MutableState in first and the other object in second, matching indices 0, 1 and 3,
     * which read the state from first.
     */
    public DeferredCallLambda(boolean z, Object obj, MutableState mutableState, int i) {
        this.index = i;
        this.flag = z;
        this.second = obj;
        this.first = mutableState;
    }

    /**
     * Stores the objects in first and second in argument order, matching indices 2 and 4. Index 2
     * expects a OneArgFunction then an AppEntity; index 4 expects a ScenesViewModel then a String.
     */
    public DeferredCallLambda(boolean z, Object obj, Object obj2, int i) {
        this.index = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
    }
}
