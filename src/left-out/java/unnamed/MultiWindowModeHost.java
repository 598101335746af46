/*
 * Contract for adding and removing listeners that are told of multi-window mode changes.
 */
package unnamed;

public interface MultiWindowModeHost {
    void addOnMultiWindowModeChangedListener(MultiWindowListener listener);
    void removeOnMultiWindowModeChangedListener(MultiWindowListener listener);
}
