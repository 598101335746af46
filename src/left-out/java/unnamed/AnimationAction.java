/*
 * Runs one frame of an animation. It reads the current number from the AnimationRunScope's
 * ValueState, turns it into a delta against state.lastValue, passes that delta on, and saves the
 * new lastValue so the next frame measures from there. The mode field, taken from the
 * constructor's last argument, picks one of two ways to do this. Mode 0 sends deltas through
 * AnimationHelpers.applyDelta and stops once the value reaches the target's magnitude. Any other
 * mode calls the animation directly and stops when it consumes noticeably less than it was
 * offered.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class AnimationAction implements OneArgFunction {
    public final int mode;
    public final float target;
    public final AnimationHolder state;
    public final DeltaConsumer animation;
    public final OneArgFunction callback;

    public AnimationAction(float target, AnimationHolder state, DeltaConsumer animation, OneArgFunction callback, int i) {
        this.mode = i;
        this.target = target;
        this.state = state;
        this.animation = animation;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.mode) {
            case 0:
                {
                    AnimationRunScope animateTo = (AnimationRunScope)obj;
                    // Only magnitudes are compared, so the sign of target is ignored here: with
                    // target -50, both 50 and -60 end the run.
                    if (Math.abs(((Number)((ValueState)animateTo.value).getValue()).floatValue()) >= Math.abs(this.target)) {
                        float newValue = AnimationHelpers.clampToTarget(((Number)((ValueState)animateTo.value).getValue()).floatValue(), this.target);
                        AnimationHelpers.applyDelta(animateTo, this.animation, this.callback, newValue - this.state.lastValue);
                        // The scope is cancelled after the last delta is applied, and lastValue is
                        // still updated so the shared state matches what was sent.
                        animateTo.cancel();
                        state.lastValue = newValue;
                    } else {
                        // Below the target magnitude, the whole change since the previous frame is
                        // sent unclamped and the run goes on.
                        AnimationHelpers.applyDelta(animateTo, this.animation, this.callback, ((Number)((ValueState)animateTo.value).getValue()).floatValue() - this.state.lastValue);
                        state.lastValue = ((Number)((ValueState)animateTo.value).getValue()).floatValue();
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    float newLastValue = AnimationHelpers.clampToTarget(((Number)((ValueState)((AnimationRunScope)obj).value).getValue()).floatValue(), this.target);
                    // timeNanos holds the clamped current value minus lastValue, which is the
                    // amount offered to the animation.
                    float timeNanos = newLastValue - this.state.lastValue;
                    float f = 0.0f;
                    // If consume throws CancellationException, the scope is cancelled and f stays
                    // 0, so the callback receives 0 and lastValue does not move.
                    try {
                        f = this.animation.consume(timeNanos);
                    } catch (CancellationException e) {
                        ((AnimationRunScope)obj).cancel();
                    }
                    this.callback.invoke(Float.valueOf(f));
                    // Cancels when more than 0.5 of the offered amount went unconsumed, or when
                    // clamping changed the value. For example, offering 10 and consuming 7 leaves
                    // 3, so the run stops.
                    if (Math.abs(timeNanos - f) > 0.5f || newLastValue != ((Number)((ValueState)((AnimationRunScope)obj).value).getValue()).floatValue()) {
                        ((AnimationRunScope)obj).cancel();
                    }
                    // Advances by the consumed amount, not the offered one, so lastValue follows
                    // what the animation actually took.
                    state.lastValue += f;
                    return UnitValue.INSTANCE;
                }
        }
    }
}
