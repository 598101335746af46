/*
 * Packs up to three captured values and a tag into one object. When invoked with a scope, a
 * composer and a change value, it calls the composable or channel function that the tag selects.
 * Each branch casts the three fields to the exact types that function expects, so the constructor
 * and tag used to build an instance decide which field must hold which value. A mismatch only
 * shows up as a ClassCastException when invoke runs. Tags 0 to 21 each have their own branch, and
 * every other value falls to the default.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.components.home.SearchEngine;
import com.welrovan.hype.data.local.model.BadgeStyle;
import com.welrovan.hype.data.local.model.DrawerSettingsData;
import com.welrovan.hype.data.local.model.HomeSettingsData;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.PhiShortcutEntity;
import com.welrovan.hype.data.room.model.SavedNotificationEntity;
import com.welrovan.hype.presentation.focus.ExitDialogKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.components.CommunitySheetKt;
import com.welrovan.hype.presentation.home.components.GhostRect;
import com.welrovan.hype.presentation.home.elements.clock.ClockSettingsSheetKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheetKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutElementKt;
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetElementKt;
import com.welrovan.hype.presentation.home.utility.UtilityKt;
import com.welrovan.hype.presentation.notification.NotificationBottomSheetKt;
import com.welrovan.hype.presentation.notification.NotificationScreenKt;
import com.welrovan.hype.presentation.notification.NotificationsViewModel;
import com.welrovan.hype.presentation.premium.PremiumSharedKt;
import com.welrovan.hype.presentation.settings.dialogs.DoubleTapDialogKt;
import com.welrovan.hype.presentation.settings.drawer.AppDrawerSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.friction.FrictionScreenKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.search.SearchSettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.iconpicker.IconPickerScreenKt;

import java.util.List;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class ComposableDispatcher2 implements oa2 {
    /**
     * Fixed at construction; picks the target function in invoke.
     */
    public final int tag;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes its arguments in first, third, second order, so the middle argument becomes
     * this.third.
     */
    public ComposableDispatcher2(Object first, Object third, Object second, boolean flag, int tag) {
        this.tag = tag;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Always builds a tag-10 instance: the list goes to second, the icon settings to third and the
     * state to first, matching the casts in that branch.
     */
    public ComposableDispatcher2(List list, IconSettings iconSettings, st3 state) {
        this.tag = 10;
        this.second = list;
        this.third = iconSettings;
        this.first = state;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        int tag = this.tag;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        switch (tag) {
            case 0:
                return AppDrawerSettingsKt.drawerAppListSection((DrawerSettingsData) first, (List) second, (IconSettings) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 1:
                // Unlike the other branches, this one passes first uncast, treats scope as a
                // Throwable, passes composer untyped and casts changed to az0 rather than Integer.
                return BufferedChannel.a(this.first, (BufferedChannel) second, (SelectInstance) third, (Throwable) scope, composer, (az0) changed);
            case 2:
                return ClockSettingsSheetKt.invokeClockSettingsContent((b81) first, (HomeSettingsData) second, (HomeSettingsViewModel) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 3:
                return ClockSettingsSheetKt.invokeClockFeatureSection((HomeSettingsData) first, (HomeSettingsViewModel) second, (ks3) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 4:
                // Reads the list from second and the Context from first, passing them in reverse
                // field order.
                return CommunitySheetKt.sheetContent((List) second, (Context) first, (w92) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 5:
                return DoubleTapDialogKt.doubleTapOptionItem((String) first, (y92) second, (w92) third, (p43) scope, (vs0) composer, ((Integer) changed).intValue());
            case 6:
                return ExitDialogKt.slideToUnlockContent((bb1) first, (w92) second, (ks3) third, (i80) scope, (vs0) composer, ((Integer) changed).intValue());
            case 7:
                return FocusSettingsKt.HideClockSection((yu3) first, (FocusSettingsViewModel) second, (ci5) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 8:
                // Passes third before second, so the IconSettings must sit in third and the String
                // in second.
                return FrictionScreenKt.renderAppRow((AppEntity) first, (IconSettings) third, (String) second, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 9:
                return GestureSettingsKt.PickerAppList((List) second, (ma2) first, (AppEntity) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 10:
                return GestureSettingsKt.ShortcutPickerList((List) second, (IconSettings) third, (st3) first, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 11:
                return IconPickerScreenKt.PackFilterList((y92) first, (List) second, (st3) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 12:
                return IconSettingsKt.badgeSelectorSheetContent((BadgeStyle) first, (y92) second, (st3) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 13:
                return NewHomeKt.createIconLoadHandler((st3) first, (String) second, (st3) third, (lh) scope, (vs0) composer, ((Integer) changed).intValue());
            case 14:
                return NewHomeKt.ghostRectContent((GhostRect) first, (ci5) second, (st3) third, (lh) scope, (vs0) composer, ((Integer) changed).intValue());
            case 15:
                return NotificationBottomSheetKt.invokeClearedSheetContent((ci5) first, (NotificationsViewModel) second, (Context) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 16:
                // The Context is read from second and the IconSettings from third.
                return NotificationScreenKt.NotificationItemContent((SavedNotificationEntity) first, (IconSettings) third, (Context) second, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 17:
                return PhiShortcutEditorSheetKt.appListContent((List) second, (ma2) first, (st3) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 18:
                return PhiShortcutElementKt.drawAppIcon((PhiShortcutEntity) first, (IconSettings) third, (ci5) second, (i80) scope, (vs0) composer, ((Integer) changed).intValue());
            case 19:
                // The oa2 is read from third and the list from second.
                return PremiumSharedKt.premiumStatusLayout((a35) first, (oa2) third, (List) second, (j84) scope, (vs0) composer, ((Integer) changed).intValue());
            case 20:
                return SearchSettingsKt.SearchBarSection((SearchEngine) first, (st3) second, (ci5) third, (un0) scope, (vs0) composer, ((Integer) changed).intValue());
            case 21:
                return StackedWidgetElementKt.indicatorForDirection((String) first, (List) second, (b81) third, (lh) scope, (vs0) composer, ((Integer) changed).intValue());
            default:
                // Reached for tag 22 or any tag outside 0 to 21, and all three fields must be w92.
                return UtilityKt.scaleCombinedClickableComposable((w92) first, (w92) second, (w92) third, (lp3) scope, (vs0) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Stores the arguments in field order, for branches whose casts line up with first, second,
     * third.
     */
    public ComposableDispatcher2(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Puts the list in second, matching branches such as 9 and 17 that cast second to List.
     */
    public ComposableDispatcher2(List list, Object first, Object third, int tag) {
        this.tag = tag;
        this.second = list;
        this.first = first;
        this.third = third;
    }
}
