/*
 * Captures every argument of one of two bottom-sheet bodies and forwards them when invoked with a
 * `ColumnScope`, a `Composer` and an int. Mode 0 comes from the second constructor and calls
 * `FocusUtilsKt.shortcutSheetContent`. Mode 1 comes from the first constructor and calls
 * `FolderEditSheetKt.folderEditSheetContent`. The `Object`-typed fields hold different types per
 * mode, and `invoke` casts them back by `mode`. A field is therefore valid only under the mode
 * whose constructor filled it.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.data.room.repository.FolderRepository;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public final class DeferredScreenInvoker implements ComposableFunction {
    /**
     * 1 from the folder-edit constructor, 0 from the shortcut constructor; any other value would
     * take the folder-edit branch.
     */
    public final int mode;
    /**
     * A `Set` in mode 1, a `SheetState2` in mode 0.
     */
    public final Object selection;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * A `FolderEntity` in mode 1, a `LambdaFunction` in mode 0.
     */
    public final Object target;
    /**
     * A `SnapshotStateList` in mode 1, a `ZeroArgFunction` in mode 0.
     */
    public final Object items;
    public final IconSettings iconSettings;
    public final CoroutineScope scope;
    /**
     * A `FolderRepository` in mode 1, a `ZeroArgFunction` in mode 0.
     */
    public final Object source;
    /**
     * A `MutableState` in mode 1, a `String` in mode 0.
     */
    public final Object extra;

    public DeferredScreenInvoker(Set selection, MutableState firstState, MutableState secondState, MutableState thirdState, FolderEntity target, SnapshotStateList items, IconSettings iconSettings, CoroutineScope scope, FolderRepository source, MutableState extra) {
        this.mode = 1;
        this.selection = selection;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.target = target;
        this.items = items;
        this.iconSettings = iconSettings;
        this.scope = scope;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Parameter order differs from the field order and from the folder-edit constructor. `items`
     * and `source` both receive `ZeroArgFunction`s here, so swapping them would still compile.
     */
    public DeferredScreenInvoker(CoroutineScope scope, SheetState2 selection, LambdaFunction target, ZeroArgFunction items, String extra, ZeroArgFunction source, MutableState firstState, IconSettings iconSettings, MutableState secondState, MutableState thirdState) {
        this.mode = 0;
        this.scope = scope;
        this.selection = selection;
        this.target = target;
        this.items = items;
        this.extra = extra;
        this.source = source;
        this.firstState = firstState;
        this.iconSettings = iconSettings;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                // Unboxing the third argument throws if it is null; the value is then passed on
                // unchanged as the callee's final argument.
                int intValue = (Integer) obj3;
                return FocusUtilsKt.shortcutSheetContent(this.scope, (SheetState2) this.selection, (LambdaFunction) this.target, (ZeroArgFunction) this.items, (String) this.extra, (ZeroArgFunction) this.source, this.firstState, this.iconSettings, this.secondState, this.thirdState, columnScope, composer, intValue);
            }
            default: {
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                // The casts here match the types stored by the first constructor; a mode-0 object
                // could never reach this branch.
                return FolderEditSheetKt.folderEditSheetContent((Set) this.selection, this.firstState, this.secondState, this.thirdState, (FolderEntity) this.target, (SnapshotStateList) this.items, this.iconSettings, this.scope, (FolderRepository) this.source, (MutableState) this.extra, columnScope2, composer2, intValue2);
            }
        }
    }
}
