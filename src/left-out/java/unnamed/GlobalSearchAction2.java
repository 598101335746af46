/*
 * Defers one of four static GlobalSearchViewModel actions until invoke runs; each action gets the
 * same view model, application and query.
 */
package unnamed;

import android.app.Application;

import com.welrovan.hype.presentation.globalsearch.GlobalSearchViewModel;

public final class GlobalSearchAction2 implements ZeroArgFunction {
    public final int kind;
    public final GlobalSearchViewModel viewModel;
    public final Application application;
    public final String query;

    public GlobalSearchAction2(GlobalSearchViewModel viewModel, Application application, String query, int i) {
        // The trailing constructor argument becomes kind.
        this.kind = i;
        this.viewModel = viewModel;
        this.application = application;
        this.query = query;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 select the first three actions in the order written. Any other value,
        // including negatives, selects the last one. The chosen method's result is returned as is.
        return switch (this.kind) {
            case 0 -> GlobalSearchViewModel.dialNumberAction(this.viewModel, this.application, this.query);
            case 1 -> GlobalSearchViewModel.openWhatsAppAction(this.viewModel, this.application, this.query);
            case 2 -> GlobalSearchViewModel.launchYoutubeSearchAction(this.viewModel, this.application, this.query);
            default -> GlobalSearchViewModel.launchPlayStoreSearchAction(this.viewModel, this.application, this.query);
        };
    }
}
