/*
 * A transition whose offset depends only on its delay and duration, not on the three vector
 * states.
 */
package unnamed;

public interface TimedTransition extends NonDismissable {
    int getDelay();

    int getDuration();

    @Override
    default long computeOffset(VectorValue removedState, VectorValue targetState, VectorValue activeTargetState) {
        int delay = getDelay();
        // The int sum is widened to long before scaling by one million. For example, a delay of
        // 100 and a duration of 300 give 400000000.
        return (getDuration() + delay) * 1_000_000L;
    }
}
