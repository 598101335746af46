/*
 * Zero-argument callback that binds a system settings view model to one of four actions. Kind 0
 * runs the boarding screen action, and kinds 1 and 2 run the misc screen's primary and secondary
 * actions. Any other kind runs the tertiary action. The chosen call's result is returned
 * unchanged.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel;

public final class SettingsViewModelLambda implements ZeroArgFunction {

    public final int kind;
    public final SystemSettingsViewModel viewModel;

    public SettingsViewModelLambda(SystemSettingsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch(this.kind) {
            case 0:
                    result = BoardingScreenKt.viewModelAction(this.viewModel);
                return result;
            case 1:
                    result = MiscScreenKt.primaryAction(this.viewModel);
                return result;
            case 2:
                    result = MiscScreenKt.secondaryAction(this.viewModel);
                return result;
            default:
                    result = MiscScreenKt.tertiaryAction(this.viewModel);
                return result;
        }
    }

}
