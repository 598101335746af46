package unnamed;

/**
 * Fields are volatile so other threads see updates to next and waiter.
 */
public final class WaiterNode {
    public static final WaiterNode EMPTY = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread waiter;

    public WaiterNode() {
        Thread thread = Thread.currentThread();
        // Registers the creating thread through sl6.s.h0.
        sl6.s.h0(this, thread);
    }

    // Creates a node that holds no thread.
    public WaiterNode(int marker) {}
}
