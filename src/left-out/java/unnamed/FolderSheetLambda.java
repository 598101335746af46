/*
 * Holds the state of a folder sheet and, when invoked with a BoxScope2, renders either the edit
 * sheet (case 0) or the manage-apps sheet (case 1) from the same six captures. The two
 * constructors differ only in where the folder appears among their parameters, and that position
 * alone sets the case. Moving the folder argument at a call site therefore changes which sheet
 * appears. Both branches pass the captures in the same order and add the BoxScope2 last.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.data.room.repository.FolderRepository;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderManageAppsSheetKt;

import kotlinx.coroutines.CoroutineScope;

public final class FolderSheetLambda implements Function1 {

    /**
     * Either 0 or 1, fixed by whichever constructor was used.
     */
    public final int caseId;
    public final SnapshotStateList items;
    /**
     * Sheet state shared with the caller. Both sheet contents receive it, along with the scope and
     * repository, to act on the folder.
     */
    public final SheetState stateHolder;
    public final IconSettings iconSettings;
    public final FolderEntity folder;
    public final CoroutineScope scope;
    public final FolderRepository repository;

    /**
     * Folder passed fourth, after the settings: selects the manage-apps sheet.
     */
    public FolderSheetLambda(SnapshotStateList snapshotStateList, SheetState sheetState, IconSettings iconSettings, FolderEntity folderEntity, CoroutineScope coroutineScope, FolderRepository folderRepository) {
        this.caseId = 1;
        this.items = snapshotStateList;
        this.stateHolder = sheetState;
        this.iconSettings = iconSettings;
        this.scope = coroutineScope;
        this.repository = folderRepository;
        this.folder = folderEntity;
    }

    /**
     * Folder passed last: selects the edit sheet.
     */
    public FolderSheetLambda(SnapshotStateList snapshotStateList, SheetState sheetState, IconSettings iconSettings, CoroutineScope coroutineScope, FolderRepository folderRepository, FolderEntity folderEntity) {
        this.caseId = 0;
        this.items = snapshotStateList;
        this.stateHolder = sheetState;
        this.iconSettings = iconSettings;
        this.folder = folderEntity;
        this.scope = coroutineScope;
        this.repository = folderRepository;
    }

    @Override
    public final Object invoke(Object object) {
        return switch(this.caseId) {
            case 0 -> {
                FolderEntity folderEntity = this.folder;
                BoxScope2 boxScope2 = (BoxScope2)object;
                yield FolderEditSheetKt.folderEditSheetContent(this.items, this.stateHolder, this.iconSettings, folderEntity, this.scope, this.repository, boxScope2);
            }
            // Covers caseId 1.
            default -> {
                FolderRepository folderRepository = this.repository;
                BoxScope2 boxScope2 = (BoxScope2)object;
                yield FolderManageAppsSheetKt.folderManageAppsSheetContent(this.items, this.stateHolder, this.iconSettings, this.folder, this.scope, folderRepository, boxScope2);
            }
        };
    }
}
