/*
 * Contract for a callback that receives one nz0 event through onEvent.
 */
package unnamed;

public interface ActionListener {
    void onEvent(nz0 event);
}
