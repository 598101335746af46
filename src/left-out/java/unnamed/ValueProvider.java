/*
 * Contract for supplying a single int value on request.
 */
package unnamed;

public interface ValueProvider {
    int getValue();
}
