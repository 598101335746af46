/*
 * Builds list content for a box scope from a stored list, callback and icon settings, choosing
 * between the focus-settings list and the gesture-settings list by mode. The two constructors
 * differ only in parameter order and set mode 0 or 1, so the argument order at the call site picks
 * the list.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;

import java.util.List;

public final class FilteredLambda implements OneArgFunction {

    public final int mode;
    public final OneArgFunction callback;
    public final List items;
    public final IconSettings iconSettings;

    public FilteredLambda (List suggestions, OneArgFunction callback, IconSettings iconSettings) {
        mode = 0;
        this.items = suggestions;
        this.callback = callback;
        this.iconSettings = iconSettings;
    }

    public FilteredLambda (List list, IconSettings iconSettings, OneArgFunction file) {
        mode = 1;
        this.items = list;
        this.iconSettings = iconSettings;
        this.callback = file;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Mode 0 goes to the focus list; any other mode goes to the gesture list.
        switch (mode) {
            case 0: {
                BoxScope2 scope = (BoxScope2) arg0;
                return FocusUtilsKt.focusListContent(this.items, this.callback, this.iconSettings, scope);
            }
            default: {
                OneArgFunction callback1 = this.callback;
                BoxScope2 scope = (BoxScope2) arg0;
                return GestureSettingsKt.gestureListContent(items, callback1, iconSettings, scope);
            }
        }
    }

}
