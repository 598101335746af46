/*
 * Wraps a screen state as a zero-argument callback that refreshes that state each time it is
 * invoked.
 */
package unnamed;

public final class ActionInvoker implements ZeroArgFunction {
    public final int kind;
    public final ScreenState state;

    public ActionInvoker(ScreenState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ScreenState state = this.state;
        // Both branches refresh the same state and return the unit value, so the stored kind does
        // not change the behaviour.
        switch (kind) {
            case 0:
                ScreenState.refresh(state);
                return unit;
            default:
                ScreenState.refresh(state);
                return unit;
        }
    }
}
