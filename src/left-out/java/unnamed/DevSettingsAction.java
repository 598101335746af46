/*
 * Zero-argument action that submits or clears one of two handle settings on the view model. It
 * picks the call by `switchId` and passes the shared state holder along each time.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.dev.DevSettingsScreenKt;
import com.welrovan.hype.presentation.settings.dev.DevSettingsViewModel;

public final class DevSettingsAction implements ZeroArgFunction {
   public final int switchId;
   public final DevSettingsViewModel viewModel;
   public final MutableStateHolder state;

   public DevSettingsAction(DevSettingsViewModel viewModel, MutableStateHolder state, int switchId) {
      this.switchId = switchId;
      this.viewModel = viewModel;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Ids 0 and 1 submit and clear the first handle, id 2 submits the second, and any other id
      // clears the second.
      switch (this.switchId) {
         case 0:
            return DevSettingsScreenKt.submitCodeforcesHandle(this.viewModel, this.state);
         case 1:
            return DevSettingsScreenKt.clearCodeforcesHandle(this.viewModel, this.state);
         case 2:
            return DevSettingsScreenKt.submitLeetCodeHandle(this.viewModel, this.state);
         default:
            return DevSettingsScreenKt.clearLeetCodeHandle(this.viewModel, this.state);
      }
   }
}
