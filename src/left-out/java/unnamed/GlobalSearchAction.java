/*
 * A zero-argument action that binds a search view model, a callback holder and another action. On
 * invoke it passes all three to one of two screen functions, chosen by kind.
 */
package unnamed;

import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchViewModel;

public final class GlobalSearchAction implements Function0 {
    public final int kind;
    public final GlobalSearchViewModel viewModel;
    public final ReorderCallbackHolder callback;
    public final Function0 action;

    public GlobalSearchAction(GlobalSearchViewModel viewModel, ReorderCallbackHolder callback, Function0 action, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 function0 = this.action;
        ReorderCallbackHolder reorderCallbackHolder = this.callback;
        GlobalSearchViewModel viewModel = this.viewModel;
        switch (kind) {
            case 0:
                return GlobalSearchScreenKt.performSearchAction(viewModel, reorderCallbackHolder, function0);
            // Any kind other than 0 runs the reorder action.
            default:
                return GlobalSearchScreenKt.performReorderAction(viewModel, reorderCallbackHolder, function0);
        }
    }
}
