/*
 * Contract for objects that report a single long timestamp through getTimestamp.
 */
package unnamed;

public interface Timestamped {
    long getTimestamp();
}
