/*
 * Single-argument callback that copies the float from an animated value into a holder and then
 * signals that the value change has finished. Both kinds do exactly the same. The holder is
 * written before onValueChangeFinished runs, so anything that callback reads from the holder
 * already sees the new value.
 */
package unnamed;

public final class SliderAction implements OneArgFunction {

    public final int kind;
    public final FloatHolder target;
    public final SliderCallbacks callbacks;

    public SliderAction(FloatHolder target, SliderCallbacks callbacks, int kind) {
        this.kind = kind;
        this.target = target;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object value) {
        Object result;
        switch(this.kind) {
            case 0:
                AnimatedValue animated = (AnimatedValue)value;
                // The animated value must hold a Number, otherwise the cast throws.
                this.target.setFloatValue(((Number)animated.getValue()).floatValue());
                this.callbacks.onValueChangeFinished.invoke();
                result = UnitValue.INSTANCE;
                break;
            default:
                animated = (AnimatedValue)value;
                this.target.setFloatValue(((Number)animated.getValue()).floatValue());
                this.callbacks.onValueChangeFinished.invoke();
                result = UnitValue.INSTANCE;
        }

        return result;
    }

}
