/*
 * Captures the arguments for one of three composable bodies. When invoked with a scope, composer
 * and change flags, it passes them on in the order that body expects. Each constructor fixes the
 * kind and stores its arguments in the shared generic fields, and invoke casts those fields back
 * to the types that constructor took. Kind 0 draws a color settings section, kind 1 a single
 * folder body, and any other kind a habit dialog column.
 */
package unnamed;

import com.welrovan.hype.data.local.model.HomeSettingsData;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.local.model.SystemSettingsData;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;
import com.welrovan.hype.presentation.settings.home.ChargingBottomSheetKt;

import java.util.List;
import java.util.Map;

public final class SettingsScreenLambda3 implements ComposableFunction {
    public final int kind;

    public final long delay;

    /**
     * What each generic slot holds depends on the constructor. For example, kind 2 keeps its list
     * in dataValue and its two-argument function in callback.
     */
    public final Object action;
    public final Object callback;

    public final Object extra;

    public final Object settingsValue;

    public final Object dataValue;

    /**
     * onCallback is stored in extra and onExtra in callback. Invoke passes extra third and
     * callback fifth, which restores the argument order.
     */
    public SettingsScreenLambda3(SystemSettingsData data, OneArgFunction onSettingsValue, OneArgFunction onCallback, long delay, OneArgFunction onExtra, MutableState action) {
        kind = 0;

        dataValue = data;
        settingsValue = onSettingsValue;
        extra = onCallback;
        this.delay = delay;
        callback = onExtra;
        this.action = action;
    }

    public SettingsScreenLambda3(HomeSettingsData data, IconSettings settings, long delay, List value, Map extra, ZeroArgFunction action) {
        kind = 1;

        dataValue = data;
        settingsValue = settings;
        this.delay = delay;
        this.extra = value;
        callback = extra;
        this.action = action;
    }

    /**
     * The long comes first here, and kind 2's call also takes the delay first.
     */
    public SettingsScreenLambda3(long value, MutableState action, List data, MutableState extra, ZeroArgFunction settings, TwoArgFunction onCallback) {
        super();
        kind = 2;
        this.delay = value;

        this.action = action;
        this.dataValue = data;
        this.settingsValue = extra;
        this.extra = settings;
        this.callback = onCallback;
    }

    @Override
    public final Object invoke(Object scope, Object composerImpl, Object changedInt) {
        int kind = this.kind;
        Object callback = this.callback;
        Object extra = this.extra;
        Object settingsValue = this.settingsValue;
        Object dataValue = this.dataValue;
        Object action = this.action;
        return switch (kind) {
            case 0 ->
                    ChargingBottomSheetKt.colorSettingsSection((SystemSettingsData) dataValue, (OneArgFunction) settingsValue, (OneArgFunction) extra, this.delay, (OneArgFunction) callback, (MutableState) action, (ContentScope) scope, (Composer) composerImpl, (Integer) changedInt);
            case 1 ->
                    FolderElementKt.singleFolderBody((HomeSettingsData) dataValue, (IconSettings) settingsValue, this.delay, (List) extra, (Map) callback, (ZeroArgFunction) action, (ItemScope) scope, (Composer) composerImpl, (Integer) changedInt);
            default ->
                    StreakCounterKt.addHabitDialogColumn(this.delay, (MutableState) action, (List) dataValue, (MutableState) settingsValue, (ZeroArgFunction) extra, (TwoArgFunction) callback, (ColumnScope) scope, (Composer) composerImpl, (Integer) changedInt);
        };
    }
}
