/*
 * A three-argument callback that captures a StateHolder and forwards it, together with a layout
 * scope, a UiComposer and an Integer, to one of eleven UI-building functions. The variant fixed at
 * construction is the only selector, and the called function's result is returned as is. The class
 * only routes and casts its arguments; all building work lives in the called functions, so adding
 * a branch means choosing an unused variant number and the scope type that function expects.
 */
package unnamed;

import com.welrovan.hype.icon.CustomThemIconPickerKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheetKt;
import com.welrovan.hype.presentation.phiWidgets.PhiSectionKt;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.hidden.CreatePinScreenKt;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreenKt;

public final class SwitchFunction2 implements ThreeArgLambda {
   public final int variant;
   public final StateHolder state;

   public SwitchFunction2(int variant, StateHolder state) {
      this.variant = variant;
      this.state = state;
   }

   /**
    * Each branch casts scope to the receiver type its function expects, so the caller must pass a
    * ColumnLayoutScope, LayoutScope, ContentScope, RowItemScope or ListScope matching the variant;
    * a mismatch throws ClassCastException, and changed must be an Integer.
    */
   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      switch(this.variant) {
      case 0:
         return CreatePinScreenKt.buildFingerprintToggle(this.state, (ColumnLayoutScope)scope, (UiComposer)composer, (Integer)changed);
      case 1:
         return CustomThemIconPickerKt.addPickerModeRow(this.state, (LayoutScope)scope, (UiComposer)composer, (Integer)changed);
      case 2:
         return FocusUtilsKt.iconStyleSection(this.state, (ContentScope)scope, (UiComposer)composer, (Integer)changed);
      case 3:
         return FocusUtilsKt.iconStyleOptionsCard(this.state, (ColumnLayoutScope)scope, (UiComposer)composer, (Integer)changed);
      case 4:
         return GestureSettingsKt.settingsItem(this.state, (RowItemScope)scope, (UiComposer)composer, (Integer)changed);
      case 5:
         return GridSettingKt.gridPaddingCard(this.state, (ColumnLayoutScope)scope, (UiComposer)composer, (Integer)changed);
      case 6:
         return PhiSectionKt.focusModeWarningItem(this.state, (ListScope)scope, (UiComposer)composer, (Integer)changed);
      case 7:
         return PhiShortcutEditorSheetKt.selectedAppRow(this.state, (RowItemScope)scope, (UiComposer)composer, (Integer)changed);
      case 8:
         return PhiShortcutEditorSheetKt.tapLabelField(this.state, (ContentScope)scope, (UiComposer)composer, (Integer)changed);
      case 9:
         return ThemePresetEditScreenKt.renameButton(this.state, (RowItemScope)scope, (UiComposer)composer, (Integer)changed);
      // Variant 10 and any value outside 0 to 9 land here.
      default:
         return ThemePresetEditScreenKt.overrideToggles(this.state, (LayoutScope)scope, (UiComposer)composer, (Integer)changed);
      }
   }
}
