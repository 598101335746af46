/*
 * Per-frame callback for an animated scroll toward the item at index. While that item is off
 * screen, it scrolls by the change in the animated value, capped at targetDistance. It cancels the
 * animation when scrolling stalls or the value passes boundDistance in the scroll direction. After
 * two loops it may snap to an item nearer the target. It snaps to the target once it has scrolled
 * past it, and exits by throwing ItemFoundException when the item becomes visible.
 */
package unnamed;

public final class DragLambda implements Func1 {
    public final float targetDistance;
    public final int index;
    public final ScrollTargetScope scope;
    public final BooleanHolder looping;
    public final ResultHolder animationState;
    public final IntHolder2 loopCount;
    public final boolean forward;
    public final int teleportCount;
    public final float boundDistance;
    public final AnimationHolder previousValue;

    public DragLambda(ScrollTargetScope scope, int index, float targetDistance, AnimationHolder previousValue, BooleanHolder looping, boolean forward, float boundDistance, IntHolder2 loopCount, int teleportCount, ResultHolder animationState) {
        this.scope = scope;
        this.index = index;
        this.targetDistance = targetDistance;
        this.previousValue = previousValue;
        this.looping = looping;
        this.forward = forward;
        this.boundDistance = boundDistance;
        this.loopCount = loopCount;
        this.teleportCount = teleportCount;
        this.animationState = animationState;
    }

    @Override
    public final Object invoke(Object object) {
        AnimationSession animationSession = (AnimationSession)object;
        if (!ScrollChecks.isItemVisible(this.scope, this.index)) {
            // Clamp the animated value to the target distance.
            float clamped = this.targetDistance;
            float current;
            if (clamped > 0.0f) {
                current = ((Number)((ObservableState)animationSession.valueState).getValue()).floatValue();
                if (!(current > clamped)) {
                    clamped = current;
                }
            } else {
                current = ((Number)((ObservableState)animationSession.valueState).getValue()).floatValue();
                if (!(current < clamped)) {
                    clamped = current;
                }
            }
            AnimationHolder previous = this.previousValue;
            // previous holds the value already applied, so only the newly added part is scrolled.
            float delta = clamped - previous.value;
            float consumed = this.scope.scrollBy(delta);
            if (!ScrollChecks.isItemVisible(this.scope, this.index) && !ScrollChecks.isOvershot(this.forward, this.scope, this.index)) {
                // Scrolling consumed less than requested, so the animation is cancelled and
                // looping is cleared instead of accumulating the delta.
                if (delta != consumed) {
                    animationSession.cancel();
                    this.looping.value = false;
                    return UnitValue.INSTANCE;
                }
                previous.value += delta;
                if (this.forward) {
                    if (((Number)((ObservableState)animationSession.valueState).getValue()).floatValue() > this.boundDistance) {
                        animationSession.cancel();
                    }
                } else if (((Number)((ObservableState)animationSession.valueState).getValue()).floatValue() < -this.boundDistance) {
                    animationSession.cancel();
                }
                // After two loops, jump closer to the target when it is still far away.
                int loops = this.loopCount.value;
                if (this.forward) {
                    // Example, forward with index 100, last visible 40 and teleportCount 50: 100 -
                    // 40 = 60 > 50, so it snaps to item 50 and leaves 50 items to animate through.
                    if (loops >= 2 && this.index - this.scope.lastVisibleIndex() > this.teleportCount) {
                        this.scope.snapToItem(this.index - this.teleportCount);
                    }
                } else if (loops >= 2 && this.scope.firstVisibleIndex() - this.index > this.teleportCount) {
                    this.scope.snapToItem(this.teleportCount + this.index);
                }
            }
        }
        if (ScrollChecks.isOvershot(this.forward, this.scope, this.index)) {
            this.scope.snapToItem(this.index);
            this.looping.value = false;
            animationSession.cancel();
            return UnitValue.INSTANCE;
        }
        if (ScrollChecks.isItemVisible(this.scope, this.index)) {
            int distance = this.scope.distanceTo(this.index);
            // Throwing ends the animation from inside its frame callback, handing the caller the
            // distanceTo result and the current animation state.
            throw new ItemFoundException(distance, (AnimationProgress)this.animationState.value);
        }
        return UnitValue.INSTANCE;
    }
}
