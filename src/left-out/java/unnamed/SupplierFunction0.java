/*
 * A no-argument callback that captures one StateHolder and, when invoked, passes it to one of
 * thirty screen-level functions and returns whatever that function returns. The variant number
 * fixed at construction is the only selector, so a single class stands in for many separate
 * callbacks that differ only in which function they reach. Nothing is computed here: the class
 * only routes the captured state, and all behaviour lives in the called functions, several of
 * which come in show and hide pairs over the same kind of state.
 */
package unnamed;

import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarElementKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarSettingsSheetKt;
import com.welrovan.hype.presentation.phiWidgets.screentime.ScreenTimeKt;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;
import com.welrovan.hype.presentation.settings.SettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.home.search.SearchSettingsKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreenKt;

public final class SupplierFunction0 implements NoArgLambda {
   /**
    * Chooses the branch in invoke: values 0 to 28 each map to their own case, and every other
    * value, including 29, reaches the default.
    */
   public final int variant;
   /**
    * Passed unchanged to whichever function the variant selects; the same holder is shared by
    * every call on this instance.
    */
   public final StateHolder state;

   public SupplierFunction0(int variant, StateHolder state) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Case numbers are what constructors store in variant, so inserting or reordering cases
      // silently redirects existing callbacks to different functions.
      switch(this.variant) {
      case 0:
         return ScenesScreenKt.showSceneDialog(this.state);
      case 1:
         return ScenesScreenKt.hideSceneDialog(this.state);
      case 2:
         return ScreenTimeKt.toggleUsageDetails(this.state);
      case 3:
         return SearchBarElementKt.openSearch(this.state);
      case 4:
         return SearchBarSettingsSheetKt.showStyleOptions(this.state);
      case 5:
         return SearchBarSettingsSheetKt.hideStyleOptions(this.state);
      case 6:
         return SearchSettingsKt.showEngineDialog(this.state);
      case 7:
         return SearchSettingsKt.hideEngineDialog(this.state);
      case 8:
         return SearchSettingsKt.toggleWebResults(this.state);
      case 9:
         return SearchSettingsKt.toggleAppResults(this.state);
      case 10:
         return SearchSettingsKt.toggleContactResults(this.state);
      case 11:
         return SearchSettingsKt.toggleSettingsResults(this.state);
      case 12:
         return SearchSettingsKt.toggleFileResults(this.state);
      case 13:
         return SearchSettingsKt.toggleCalculator(this.state);
      case 14:
         return SearchSettingsKt.toggleAutoKeyboard(this.state);
      case 15:
         return SearchSettingsKt.showClearHistoryDialog(this.state);
      case 16:
         return SearchSettingsKt.hideClearHistoryDialog(this.state);
      case 17:
         return SettingsScreenKt.openAboutDialog(this.state);
      case 18:
         return SpaceScheduleScreenKt.showStartTimePicker(this.state);
      case 19:
         return SpaceScheduleScreenKt.hideStartTimePicker(this.state);
      case 20:
         return SpaceScheduleScreenKt.showEndTimePicker(this.state);
      case 21:
         return SpaceScheduleScreenKt.hideEndTimePicker(this.state);
      case 22:
         return StreakCounterKt.showResetDialog(this.state);
      case 23:
         return StreakCounterKt.hideResetDialog(this.state);
      case 24:
         return StreakCounterKt.showGoalDialog(this.state);
      case 25:
         return StreakCounterKt.hideGoalDialog(this.state);
      case 26:
         return ThemePresetEditScreenKt.showRenameDialog(this.state);
      case 27:
         return ThemePresetEditScreenKt.hideRenameDialog(this.state);
      case 28:
         return ThemePresetEditScreenKt.showDeleteDialog(this.state);
      default:
         return ThemePresetEditScreenKt.hideDeleteDialog(this.state);
      }
   }
}
