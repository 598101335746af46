/*
 * Acts as a three-argument function holding the captured values for one of two counter
 * composables. The constructor used decides classId. The ps3 overload sets 0 and routes invoke to
 * the event counter. The PhiViewModel overload sets 1 and routes it to the streak counter. On
 * invoke, the captured fields plus the call's three arguments (a un0, a vs0 and an Integer) are
 * passed to the chosen function, and its result is returned.
 */
package unnamed;

import com.welrovan.hype.presentation.phiWidgets.PhiViewModel;
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;

/**
 * Invoke unboxes the third argument with intValue, so a null or non-Integer value throws.
 */
public final class CounterLambda implements ComposableFunction {
    public final int classId;
    public final boolean firstOption;
    public final long firstColor;
    public final boolean secondOption;
    public final st3 firstState;
    public final st3 secondState;
    public final long secondColor;
    public final long thirdColor;
    public final boolean thirdOption;
    public final st3 thirdState;
    /**
     * Typed as Object because it holds a ps3 when classId is 0 and a PhiViewModel when it is 1.
     * invoke casts it back to match.
     */
    public final Object source;
    public final st3 fourthState;

    /**
     * This constructor is chosen over the other by the ps3 source and by taking secondColor before
     * thirdState.
     */
    public CounterLambda(boolean firstOption, long firstColor, boolean secondOption, st3 firstState, st3 secondState, long secondColor, long thirdColor, boolean thirdOption, st3 thirdState, ps3 source, st3 fourthState) {
        this.classId = 0;
        this.firstOption = firstOption;
        this.firstColor = firstColor;
        this.secondOption = secondOption;
        this.firstState = firstState;
        this.secondState = secondState;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.thirdOption = thirdOption;
        this.thirdState = thirdState;
        this.source = source;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.classId) {
            case 0:
                ps3 counterState = (ps3) this.source;
                un0 scope = (un0) obj;
                // Event order: secondState, then secondColor, thirdColor, thirdOption, and only
                // then thirdState, followed by the ps3 source.
                return EventCounterKt.i(firstOption, firstColor, secondOption, firstState, secondState, secondColor, thirdColor, thirdOption, thirdState, counterState, fourthState, scope, (vs0) obj2, ((Integer) obj3).intValue());
            default:
                // Streak order differs: thirdState comes right after secondState, before the
                // colors, mirroring the second constructor's parameter order.
                return StreakCounterKt.D(firstOption, firstColor, secondOption, firstState, secondState, thirdState, secondColor, thirdColor, thirdOption, (PhiViewModel) this.source, fourthState, (un0) obj, (vs0) obj2, ((Integer) obj3).intValue());
        }
    }

    /**
     * Parameters take thirdState before secondColor, unlike the first constructor. Swapping them
     * would bind different arguments.
     */
    public CounterLambda(boolean firstOption, long firstColor, boolean secondOption, st3 firstState, st3 secondState, st3 thirdState, long secondColor, long thirdColor, boolean thirdOption, PhiViewModel phiViewModel, st3 fourthState) {
        this.classId = 1;
        this.firstOption = firstOption;
        this.firstColor = firstColor;
        this.secondOption = secondOption;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.thirdOption = thirdOption;
        this.source = phiViewModel;
        this.fourthState = fourthState;
    }
}
