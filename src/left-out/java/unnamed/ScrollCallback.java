/*
 * Listener with two callbacks: one for dismissal and one that receives a new int index.
 */
package unnamed;

public interface ScrollCallback {

    void onDismissed();

    void onIndexChanged(int i);
}
