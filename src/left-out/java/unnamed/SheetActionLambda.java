/*
 * One-argument callback over a BoxScope2 that captures a list of items, a snapshot list of
 * selected items and IconSettings. caseId 0 calls FolderEditSheetKt.populateFolderItems and any
 * other value calls HomeAppSelectorSheetKt.populateAppList. Both receive the three captured values
 * in the same order, and the callee's result is returned.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.presentation.home.elements.appplacement.HomeAppSelectorSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;

import java.util.List;

public final class SheetActionLambda implements y92 {

    public final List items;
    /**
     * Held by reference, so changes the callee makes to this snapshot list are seen by every other
     * holder of the same list.
     */
    public final SnapshotStateList selectedItems;
    public final IconSettings settings;
    public final int caseId;

    /**
     * The parameter order (caseId, selectedItems, settings, items) differs from the order the
     * callees take (items, selectedItems, settings).
     */
    public SheetActionLambda(int caseId, SnapshotStateList selectedItems, IconSettings settings, List items) {
        this.caseId = caseId;
        this.items = items;
        this.selectedItems = selectedItems;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        int i = this.caseId;
        switch (i) {
            case 0:
                result = FolderEditSheetKt.populateFolderItems(this.items, this.selectedItems, this.settings, (BoxScope2) obj);
                break;
            default:
                result = HomeAppSelectorSheetKt.populateAppList(this.items, this.selectedItems, this.settings, (BoxScope2) obj);
                break;
        }
        return result;
    }
}
