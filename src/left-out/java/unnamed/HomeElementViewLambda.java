/*
 * Zero-argument function that calls one of two NewHomeKt functions with the stored view model,
 * entity and state, chosen by caseIndex.
 */
package unnamed;

import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;

public final class HomeElementViewLambda implements Function0 {
    public final int caseIndex;
    public final HomeElementViewModel viewModel;
    public final HomeElementEntity entity;
    public final st3 state;

    public HomeElementViewLambda(HomeElementViewModel viewModel, HomeElementEntity entity, st3 state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.entity = entity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects k3. Any other index, including negative ones, runs t2, so callers must
        // pass exactly 0 to reach k3.
        return switch (this.caseIndex) {
            case 0 -> NewHomeKt.k3(this.viewModel, this.entity, this.state);
            default -> NewHomeKt.t2(this.viewModel, this.entity, this.state);
        };
    }
}
