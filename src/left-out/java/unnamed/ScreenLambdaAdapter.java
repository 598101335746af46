/*
 * A three-argument function that keeps six captured values and a type. On invoke it casts those
 * values and its own three arguments to the parameter types of one of eleven targets: types 0 to
 * 9, plus a default for every other value. In every case but type 8 the arguments are a layout
 * scope, the Composer and an Integer; type 8 instead passes an AppEntity and two Floats to
 * ModernHomeKt.onAppDropped. The three constructors fill the slots in different orders, so the
 * slot order must match what the chosen case reads, or a cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.data.room.model.ShortcutEntity;
import com.welrovan.hype.data.room.repository.FolderRepository;
import com.welrovan.hype.icon.IconShapeClip;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderManageAppsSheetKt;
import com.welrovan.hype.presentation.home.elements.legacyshortcut.LegacyShortcutElementKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.presentation.home.pages.PagesViewModel;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel;
import com.welrovan.hype.presentation.settings.focus.FocusAppSelectScreenKt;
import com.welrovan.hype.presentation.settings.focus.FocusModeViewModel;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt;
import com.welrovan.hype.presentation.settings.home.ScenesViewModel;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsScreenKt;
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsViewModel;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenLambdaAdapter implements ComposableFunction {
    /**
     * Values 0 to 9 each pick a target. 10 or any other value calls ScenesScreenKt.scenesContent.
     */
    public final int type;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final Object fifth;
    public final Object sixth;

    // The trailing flag selects this argument order: the sixth argument fills the second slot
    public ScreenLambdaAdapter(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, boolean z) {
        // The first five arguments fill first, third, fourth, fifth and sixth, in that order. The
        // flag z is not stored.
        this.type = i;
        this.first = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.fifth = obj4;
        this.sixth = obj5;
        this.second = obj6;
    }

    public ScreenLambdaAdapter(Long l, Function1 function1, PagesViewModel pagesViewModel, Function0 function0, MutableState mutableState, MutableState mutableState2) {
        // The type is fixed at 9. The slots match case 9, which reads second as the Function0 and
        // passes it fourth.
        this.type = 9;
        this.first = l;
        this.third = function1;
        this.fourth = pagesViewModel;
        this.second = function0;
        this.fifth = mutableState;
        this.sixth = mutableState2;
    }

    public ScreenLambdaAdapter(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, int i) {
        // Plain positional order: argument n fills slot n.
        this.type = i;
        this.first = o1;
        this.second = o2;
        this.third = o3;
        this.fourth = o4;
        this.fifth = o5;
        this.sixth = o6;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int type = this.type;
        // All six fields are read once into locals before the switch, and each case casts only the
        // ones it passes on.
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                return BoardingScreenKt.boardingSheetContent((Function4) first, (Function0) second, (MutableValueState) third, (MutableValueState) fourth, (MutableValueState) fifth, (MutableValueState) sixth, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 1:
                return CategorySettingsKt.categorySettingsContent((CategorySettingsViewModel) first, (MutableState) second, (ObservedState) third, (ObservedState) fourth, (ObservedState) fifth, (MutableState) sixth, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                return FocusAppSelectScreenKt.focusAppSelectContent((MutableState) first, (ObservedState) second, (ItemRenderer) third, (ObservedState) fourth, (ObservedState) fifth, (FocusModeViewModel) sixth, (BoxWithConstraintsScope) p1, (Composer) p2, (Integer) p3);
            case 3:
                // Cases 3 and 5 pass second as the last captured value, which fits the slot order
                // produced by the constructor that takes the trailing flag.
                return FolderManageAppsSheetKt.manageAppsSheetContent((SnapshotStateList) first, (IconSettings) third, (FolderEntity) fourth, (CoroutineScope) fifth, (FolderRepository) sixth, (Function0) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return GestureSettingsKt.gestureSettingsContent((String) first, (Function0) second, (List) third, (MutableState) fourth, (IconSettings) fifth, (Function1) sixth, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 5:
                return GridSettingKt.gridSettingContent((HomeSettingsViewModel) first, (MutableValueState) third, (MutableValueState) fourth, (MutableValueState) fifth, (MutableValueState) sixth, (MutableState) second, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 6:
                return IgnoreAppsScreenKt.ignoreAppsContent((MutableState) first, (ObservedState) second, (ItemRenderer) third, (ObservedState) fourth, (ObservedState) fifth, (IgnoreAppsViewModel) sixth, (BoxWithConstraintsScope) p1, (Composer) p2, (Integer) p3);
            case 7:
                return LegacyShortcutElementKt.legacyShortcutContent((BoxScope) first, (ShortcutEntity) second, (Context) third, (IconSettings) fourth, (IconShapeClip) fifth, (ObservedState) sixth, (ItemScope) p1, (Composer) p2, (Integer) p3);
            case 8:
                // This is not a composable call: p1 to p3 are the dropped AppEntity and two Float
                // values, and the captured Offset and DragAnimation go in fifth and sixth.
                return ModernHomeKt.onAppDropped((CoroutineScope) first, (MutableState) second, (MutableState) third, (MutableState) fourth, (Offset) fifth, (DragAnimation) sixth, (AppEntity) p1, (Float) p2, (Float) p3);
            case 9:
                // This is the order the type-9 constructor fills, with second passed fourth.
                return PageOverviewModeKt.pageOverviewContent((Long) first, (Function1) third, (PagesViewModel) fourth, (Function0) second, (ObservedState) fifth, (MutableState) sixth, (ContentScope) p1, (Composer) p2, (Integer) p3);
            default:
                return ScenesScreenKt.scenesContent((List) first, (ScenesViewModel) second, (ObservedState) third, (MutableState) fourth, (MutableState) fifth, (MutableState) sixth, (ColumnScope) p1, (Composer) p2, (Integer) p3);
        }
    }
}
