/*
 * Holds one float animation between an initial and a target value. The constructor seeds
 * valueState with the initial value and builds a TargetAnimation from the spec, the float
 * converter and both endpoints. getValue reads whatever valueState currently holds.
 */
package unnamed;

public final class AnimatedFloatState implements AnimatedInt {
    public boolean running;
    public boolean finished;
    public long startTimeNanos;
    public final TransitionHost animationSpec;
    public Float initialValue;
    public Float targetValue;
    public final st3 valueState;
    public TargetAnimation animation;

    public AnimatedFloatState(TransitionHost host, Float initialValue, Float targetValue, MotionSpec spec) {
        this.animationSpec = host;
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.valueState = androidx.compose.runtime.d.j(initialValue);
        // The animation is built once from the two endpoints as they are now, so assigning
        // initialValue or targetValue later does not rebuild it here.
        this.animation = new TargetAnimation(spec, Converters.FLOAT_CONVERTER, this.initialValue, this.targetValue, null);
    }

    @Override
    public final Object getValue() {
        return ((MutableState2) this.valueState).getValue();
    }
}
