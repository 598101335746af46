/*
 * No-argument callback run when a sheet finishes. Mode 0 completes the folder edit sheet and any
 * other mode completes the home app selector, each given the dismiss callback and snapshot list
 * captured at construction.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.presentation.home.elements.appplacement.HomeAppSelectorSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;

public final class SheetContentSupplier implements w92 {
    public final int mode;
    public final y92 onDismiss;
    public final SnapshotStateList items;
    /**
     * Mode is the last parameter but the first field.
     */
    public SheetContentSupplier(y92 onDismiss, SnapshotStateList items, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int currentMode = this.mode;
        SnapshotStateList currentItems = this.items;
        y92 callback = this.onDismiss;
        switch (currentMode) {
            case 0:
                return FolderEditSheetKt.onFolderEditDone(callback, currentItems);
            default:
                return HomeAppSelectorSheetKt.onAppSelectionDone(callback, currentItems);
        }
    }
}
