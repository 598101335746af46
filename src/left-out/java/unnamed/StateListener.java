/*
 * Callbacks for a v93 session becoming connected or disconnected.
 */
package unnamed;

public interface StateListener {
    void onConnected(v93 session);

    void onDisconnected(v93 session);
}
