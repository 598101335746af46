/*
 * Adapts two-argument calls to one of two CategorySettingsKt functions that share the same view
 * model and two st3 states. When secretCodeState is 0, invoke renders the delete-category action
 * from a vs0 composer and an Integer. Any other value makes invoke save category edits from two
 * Strings.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel;

public final class CategorySettingsLambda implements ma2 {
    public final st3 firstState;
    public final st3 secondState;
    public final int secretCodeState;
    public final CategorySettingsViewModel viewModel;

    public final Object invoke(Object obj, Object obj2) {
        switch (this.secretCodeState) {
            case 0:
                vs0 composer = (vs0) obj;
                return CategorySettingsKt.renderDeleteCategoryAction(this.viewModel, this.firstState, this.secondState, composer, (Integer) obj2);
            default:
                // Any nonzero secretCodeState lands here, so both arguments must be Strings or the
                // casts throw ClassCastException.
                return CategorySettingsKt.saveCategoryEdits(this.viewModel, this.firstState, this.secondState, (String) obj, (String) obj2);
        }
    }

    public CategorySettingsLambda(CategorySettingsViewModel categorySettingsViewModel, st3 mutableState, st3 mutableState2, int i) {
        this.secretCodeState = i;
        this.viewModel = categorySettingsViewModel;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }
}
