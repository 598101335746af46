/*
 * Zero-argument function that calls one of three NewHomeKt functions with the stored state and
 * entity, chosen by caseIndex.
 */
package unnamed;

import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.home.NewHomeKt;

public final class HomeElementLambda implements Function0 {
    public final int caseIndex;
    public final HomeElementEntity entity;
    public final st3 state;

    public HomeElementLambda(HomeElementEntity entity, st3 state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.entity = entity;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 1 select t and r3. Every other value, including negative ones, falls
        // through to p2.
        return switch (this.caseIndex) {
            case 0 -> NewHomeKt.t(this.state, this.entity);
            case 1 -> NewHomeKt.r3(this.state, this.entity);
            default -> NewHomeKt.p2(this.state, this.entity);
        };
    }
}
