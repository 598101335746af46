/*
 * Holds five function slots and, when invoked with a composer and an integer of change flags,
 * passes all five to LambdaGroup.invokeSlots. The select field is fixed by which constructor ran.
 * It picks between a path that checks the flags before running and a path that always runs with
 * flags from ComposeFlags.updateChangedFlags.
 */
package unnamed;

public final class ComposeLambda implements TwoArgFunction {
    public final int select;
    public final TwoArgFunction first;
    public final TwoArgFunction second;
    public final ComposableBlock third;
    public final TwoArgFunction fourth;
    public final TwoArgFunction fifth;

    public ComposeLambda(ComposableBlock first, ComposableBlock second, ComposableBlock third, ComposableBlock fourth, ComposableBlock fifth) {
        this.select = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (select) {
            case 0: {
                Composer c = (Composer) composer;
                int changedFlags = (Integer) changed;
                // Only the low two bits decide whether to run: changed = 2 gives shouldRun false,
                // while 0, 1 or 3 give true. forceFlag keeps bit 0 alone, so changed = 3 passes 1.
                boolean shouldRun = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                DefaultComposer defaultComposer = (DefaultComposer) c;
                if (defaultComposer.shouldExecute(forceFlag, shouldRun)) {
                    LambdaGroup.invokeSlots(first, second, third, fourth, fifth, defaultComposer, 384);
                } else {
                    // When shouldExecute declines, the slots are not invoked and the composer
                    // moves past the current group instead.
                    defaultComposer.skipToGroupEnd();
                }
                return unit;
            }
            // Taken for select 1, set by the six-argument constructor; the incoming changed value
            // is not read on this path.
            default: {
                Composer c = (Composer) composer;
                int flags = ComposeFlags.updateChangedFlags(385);
                LambdaGroup.invokeSlots(first, second, third, fourth, fifth, c, flags);
                return unit;
            }
        }
    }

    public ComposeLambda(TwoArgFunction first, TwoArgFunction second, ComposableBlock third, TwoArgFunction fourth, TwoArgFunction fifth, int i) {
        this.select = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
