/*
 * Declares duration and value calculations over three Intent2 arguments; the default enabled first
 * asks duration for a play time and then passes that time with the same three arguments to
 * newRecipient.
 */
package unnamed;

public interface DragResolver {
    default Intent2 enabled(Intent2 initialValue, Intent2 targetValue, Intent2 initialVelocity) {
        return newRecipient(duration(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    boolean isEnabled();

    long duration(Intent2 initialValue, Intent2 targetValue, Intent2 initialVelocity);

    Intent2 newRecipient(long playTime, Intent2 initialValue, Intent2 targetValue, Intent2 initialVelocity);

    Intent2 boost(long playTime, Intent2 initialValue, Intent2 targetValue, Intent2 initialVelocity);
}
