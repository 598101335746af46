/*
 * Adapts a two-argument call into one of two Drawer2ScreenKt actions chosen by kind. Both actions
 * get the captured model and state plus the first argument cast to a String folder id. The second
 * argument is cast to a String for kind 0, or to a Boolean otherwise.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt;
import com.welrovan.hype.presentation.drawer2.DrawerViewModel2;

public final class DrawerItemLambda implements Function2 {
    // 0 passes a text value, anything else a flag.
    public final int kind;

    public final DrawerViewModel2 model;
    public final DrawerScreenState state;

    public DrawerItemLambda(
            DrawerViewModel2 model,
            DrawerScreenState state,
            int kind) {
        this.kind = kind;
        this.model = model;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A wrong argument type throws ClassCastException here or at the matching cast below. A
        // null Boolean throws NullPointerException when unboxed.
        String folderId = (String) obj;

        switch (kind) {
            case 0:
                String currentName = (String) obj2;
                return Drawer2ScreenKt.drawerModelTextAction(model, state, folderId, currentName);

            default:
                boolean canEditFolder = ((Boolean) obj2).booleanValue();

                return Drawer2ScreenKt.renameFolderAction(model, state, folderId, canEditFolder);
        }
    }
}
