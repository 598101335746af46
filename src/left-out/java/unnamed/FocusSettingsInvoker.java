/*
 * Wraps one of four focus actions as a no-argument function over a shared state, a focus-settings
 * view model and a state list. Kind 0 toggles a focus app, kind 1 removes one, kind 2 saves the
 * focus apps and any other value exits focus mode. The two three-argument constructors fix kinds 2
 * and 3, while the four-argument one takes the kind from the caller. Every branch passes the three
 * fields in the same order: state, view model, state list.
 */
package unnamed;

import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;

public final class FocusSettingsInvoker implements NoArgFunction {
   public final int kind;
   public final FocusSettingsViewModel viewModel;
   public final MutableValueState state;
   public final StateList stateList;

   public FocusSettingsInvoker(MutableValueState state, FocusSettingsViewModel viewModel, StateList stateList, int kind) {
      this.kind = kind;
      this.state = state;
      this.viewModel = viewModel;
      this.stateList = stateList;
   }

   public FocusSettingsInvoker(StateList stateList, FocusSettingsViewModel viewModel, MutableValueState state) {
      this.kind = 2;
      this.stateList = stateList;
      this.viewModel = viewModel;
      this.state = state;
   }

   public FocusSettingsInvoker(FocusSettingsViewModel viewModel, StateList stateList, MutableValueState state) {
      this.kind = 3;
      this.viewModel = viewModel;
      this.stateList = stateList;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return FocusScreenKt.toggleFocusApp(this.state, this.viewModel, this.stateList);
         case 1:
            return FocusScreenKt.removeFocusApp(this.state, this.viewModel, this.stateList);
         case 2:
            return FocusSettingsKt.saveFocusApps(this.state, this.viewModel, this.stateList);
         default:
            return ModernHomeKt.exitFocusMode(this.state, this.viewModel, this.stateList);
      }
   }
}
