/*
 * Stores two w92 values and a kind, and on the argument-free invoke passes both values to one of
 * thirty static popup functions chosen by kind. The target classes cover app groups, apps, clocks,
 * the drawer, folders, the icon picker, shortcuts, the search bar and stacked widgets, with
 * several functions per class. The chosen function's result is returned unchanged.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.home.components.AppItemPopupKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupItemPopupKt;
import com.welrovan.hype.presentation.home.elements.clock.ClockItemPopupKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderItemPopupKt;
import com.welrovan.hype.presentation.home.elements.legacyshortcut.LegacyShortcutItemPopupKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutItemPopupKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarItemPopupKt;
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetItemPopupKt;
import com.welrovan.hype.presentation.settings.iconpicker.IconPickerScreenKt;

public final class PopupProviderLambda implements w92 {
    /**
     * Values 0 to 28 each map to one function. Every other value, negative ones included, reaches
     * the default case.
     */
    public final int kind;
    public final w92 first;
    public final w92 second;

    /**
     * The arguments are stored as first and second and reach every target function in that order.
     */
    public PopupProviderLambda(w92 onLongPress, w92 onSelectionModeChange, int kind) {
        this.kind = kind;
        this.first = onLongPress;
        this.second = onSelectionModeChange;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 to 4 go to AppGroupItemPopupKt, in the order b, g, f, e, c.
            case 0: return AppGroupItemPopupKt.b(first, second);
            case 1: return AppGroupItemPopupKt.g(first, second);
            case 2: return AppGroupItemPopupKt.f(first, second);
            case 3: return AppGroupItemPopupKt.e(first, second);
            case 4: return AppGroupItemPopupKt.c(first, second);
            case 5: return AppItemPopupKt.c(first, second);
            case 6: return ClockItemPopupKt.e(first, second);
            case 7: return ClockItemPopupKt.c(first, second);
            case 8: return ClockItemPopupKt.a(first, second);
            // Kinds 9 to 11 are the only ones routed to Drawer2ItemPopupKt.
            case 9: return Drawer2ItemPopupKt.r(first, second);
            case 10: return Drawer2ItemPopupKt.j(first, second);
            case 11: return Drawer2ItemPopupKt.U(first, second);
            case 12: return FolderItemPopupKt.g(first, second);
            case 13: return FolderItemPopupKt.b(first, second);
            case 14: return FolderItemPopupKt.c(first, second);
            case 15: return FolderItemPopupKt.a(first, second);
            case 16: return FolderItemPopupKt.d(first, second);
            case 17: return IconPickerScreenKt.w(first, second);
            case 18: return LegacyShortcutItemPopupKt.a(first, second);
            case 19: return LegacyShortcutItemPopupKt.c(first, second);
            case 20: return LegacyShortcutItemPopupKt.b(first, second);
            case 21: return LegacyShortcutItemPopupKt.h(first, second);
            case 22: return PhiShortcutItemPopupKt.c(first, second);
            case 23: return PhiShortcutItemPopupKt.b(first, second);
            case 24: return PhiShortcutItemPopupKt.j(first, second);
            case 25: return SearchBarItemPopupKt.e(first, second);
            case 26: return SearchBarItemPopupKt.c(first, second);
            case 27: return SearchBarItemPopupKt.f(first, second);
            case 28: return StackedWidgetItemPopupKt.e(first, second);
            // Kind 29 lands here, and so does any out-of-range value: kind 30 or -1 also calls
            // StackedWidgetItemPopupKt.a.
            default: return StackedWidgetItemPopupKt.a(first, second);
        }
    }
}
