/*
 * One zero-argument callback class whose id, fixed at construction, selects which of sixteen
 * handlers runs against the stored settings view model. invoke returns whatever that handler
 * returns.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.home.elements.clock.ClockSettingsSheetKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarSettingsSheetKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.clock.ClockSettingsKt;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;
import com.welrovan.hype.presentation.settings.home.search.SearchSettingsKt;
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreenKt;

public final class HomeSettingsLambda2 implements Func0 {
    /**
     * Final, so a given instance dispatches to the same handler on every call.
     */
    public final int id;
    public final HomeSettingsViewModel model;

    public HomeSettingsLambda2(HomeSettingsViewModel model, int id) {
        this.id = id;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        HomeSettingsViewModel model = this.model;

        // Example: id 7 calls onClockClick and id 12 calls onThemeClick, each with the same model.
        switch (id) {
            case 0:
                return BoardingScreenKt.applyHomeSettings(model);
            case 1:
                return ClockSettingsKt.onClockSettingsClick(model);
            case 2:
                return ClockSettingsSheetKt.onClockSheetDismiss(model);
            case 3:
                return GridSettingKt.onGridColumnsChange(model);
            case 4:
                return GridSettingKt.onGridRowsChange(model);
            case 5:
                return HomeSettingsKt.onDockClick(model);
            case 6:
                return HomeSettingsKt.onSearchBarClick(model);
            case 7:
                return HomeSettingsKt.onClockClick(model);
            case 8:
                return HomeSettingsKt.onGridClick(model);
            case 9:
                return HomeSettingsKt.onIconsClick(model);
            case 10:
                return HomeSettingsKt.onGesturesClick(model);
            case 11:
                return HomeSettingsKt.onScenesClick(model);
            case 12:
                return HomeSettingsKt.onThemeClick(model);
            case 13:
                return SearchBarSettingsSheetKt.onSearchBarSheetDismiss(model);
            case 14:
                return SearchSettingsKt.onSearchSettingsClick(model);
            // Covers id 15 and every other value outside 0 to 14, negatives included, so an
            // unexpected id calls onThemingClick instead of failing.
            default:
                return ThemingSettingsScreenKt.onThemingClick(model);
        }
    }
}
