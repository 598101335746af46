/*
 * Routes one value from an app-group sheet control to the matching handler in the edit sheet or
 * layout sheet code, passing along the stored callback and config. One class serves every control,
 * so switchId, fixed at construction, decides which handler each instance calls. The handler's
 * return value is passed straight back to the caller.
 */
package unnamed;

import com.welrovan.hype.data.room.model.AppGroupConfig;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;

public final class AppGroupSheetCallback implements OneArgFunction {
    public final int switchId;
    public final OneArgFunction callback;
    public final AppGroupConfig config;

    public AppGroupSheetCallback(int switchId, OneArgFunction callback, AppGroupConfig config) {
        this.switchId = switchId;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switchId;
        AppGroupConfig config = this.config;
        OneArgFunction callback = this.callback;
        // Ids 0 to 6 go to the edit sheet and 7 to 13 to the layout sheet. The argument is cast to
        // Boolean for ids 1 and 11 and to Float for all others, so a value of the wrong type
        // throws ClassCastException.
        switch (i) {
            case 0:
                return AppGroupEditSheetKt.updateScale(callback, config, (Float) obj);
            case 1:
                return AppGroupEditSheetKt.onEditToggleChange(callback, config, (Boolean) obj);
            case 2:
                return AppGroupEditSheetKt.onEditSecondValueChange(callback, config, (Float) obj);
            case 3:
                return AppGroupEditSheetKt.onEditThirdValueChange(callback, config, (Float) obj);
            case 4:
                return AppGroupEditSheetKt.moveTo(callback, config, (Float) obj);
            case 5:
                return AppGroupEditSheetKt.onEditFifthValueChange(callback, config, (Float) obj);
            case 6:
                return AppGroupEditSheetKt.onEditSixthValueChange(callback, config, (Float) obj);
            case 7:
                return AppGroupLayoutSheetKt.onLayoutFirstValueChange(callback, config, (Float) obj);
            case 8:
                return AppGroupLayoutSheetKt.onLayoutSecondValueChange(callback, config, (Float) obj);
            case 9:
                return AppGroupLayoutSheetKt.onLayoutThirdValueChange(callback, config, (Float) obj);
            case 10:
                return AppGroupLayoutSheetKt.onLayoutFourthValueChange(callback, config, (Float) obj);
            case 11:
                return AppGroupLayoutSheetKt.onLayoutToggleChange(callback, config, (Boolean) obj);
            case 12:
                return AppGroupLayoutSheetKt.onLayoutFifthValueChange(callback, config, (Float) obj);
            // Any id outside 0 to 12, including 13, a negative id or one above 13, lands here
            // instead of failing.
            default:
                return AppGroupLayoutSheetKt.onLayoutSixthValueChange(callback, config, (Float) obj);
        }
    }
}
