/*
 * Captures the eighteen arguments of a folder popup overlay and passes them, followed by a
 * `Composer` and an int, to one of two functions. Mode 0 calls
 * `FolderElementKt.folderPopupOverlay`, and any other mode calls `folderPopupOverlayHost`. Both
 * branches pass the same fields in the same order, so the only difference is which composable
 * runs. A change to either callee's parameter list must be mirrored in both calls.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;

import java.util.List;

public final class FolderElementLambda implements LambdaFunction {
    public final LambdaFunction content;
    public final IconSettings colorTheme;
    public final boolean editMode;
    public final long endId;
    public final FolderEntity entity;
    public final List entries;
    public final float popupHeight;
    public final boolean selectionMode;
    public final float startAngle;
    public final long startId;
    public final OneArgFunction thisRef;
    public final float weightSum;
    /**
     * Taken from the constructor's last argument; 0 selects the overlay itself and every other
     * value selects the host.
     */
    public final int mode;
    public final int extraFlags;
    public final float extent;
    public final ZeroArgFunction action;
    public final OneArgFunction spotLocation;
    public final int offset;
    public final int resolution;

    /**
     * Arguments map to fields by position: `z`→`editMode`, `j`/`j2`→`startId`/`endId`, and
     * `z2`→`selectionMode`. The floats `f` to `f4` go to `weightSum`, `popupHeight`, `startAngle`
     * and `extent`. The ints `i` to `i3` go to `offset`, `extraFlags` and `resolution`, and `i4`
     * goes to `mode`.
     */
    public FolderElementLambda(boolean z, FolderEntity folderEntity, List list, long j, long j2, IconSettings iconSettings, boolean z2, OneArgFunction function, LambdaFunction lambda, ZeroArgFunction function2, float f, float f2, float f3, float f4, OneArgFunction function3, int i, int i2, int i3, int i4) {
        this.mode = i4;
        this.editMode = z;
        this.entity = folderEntity;
        this.entries = list;
        this.startId = j;
        this.endId = j2;
        this.colorTheme = iconSettings;
        this.selectionMode = z2;
        this.thisRef = function;
        this.content = lambda;
        this.action = function2;
        this.weightSum = f;
        this.popupHeight = f2;
        this.startAngle = f3;
        this.extent = f4;
        this.spotLocation = function3;
        this.offset = i;
        this.extraFlags = i2;
        this.resolution = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // Unboxing throws if the second argument is null; otherwise the int is passed
                // through unchanged.
                int intValue = (Integer) obj2;
                return FolderElementKt.folderPopupOverlay(this.editMode, this.entity, this.entries, this.startId, this.endId, this.colorTheme, this.selectionMode, this.thisRef, this.content, this.action, this.weightSum, this.popupHeight, this.startAngle, this.extent, this.spotLocation, this.offset, this.extraFlags, this.resolution, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // Identical to the mode-0 call except for the target function.
                return FolderElementKt.folderPopupOverlayHost(this.editMode, this.entity, this.entries, this.startId, this.endId, this.colorTheme, this.selectionMode, this.thisRef, this.content, this.action, this.weightSum, this.popupHeight, this.startAngle, this.extent, this.spotLocation, this.offset, this.extraFlags, this.resolution, composer2, intValue2);
            }
        }
    }
}
