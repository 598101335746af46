/*
 * Walks linked nodes in one of two directions, from next up to and including an end node held in
 * current. It keeps working when nodes are removed mid-walk: a is called with each removed node
 * and moves both bounds off it, so the walk neither returns nor stops on a removed node. Callers
 * check hasNext before each next.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends dz4 implements Iterator {
    /**
     * A non-zero direction steps through p and zero steps through o. On removal, the end bound
     * moves the opposite way.
     */
    public final int direction;
    /**
     * The last node to return; next() stops once it has returned this node.
     */
    public bz4 current;
    /**
     * The node the next call to next() returns, or null when the walk is done.
     */
    public bz4 next;

    public NodeIterator(bz4 next, bz4 current, int direction) {
        this.direction = direction;
        this.current = current;
        this.next = next;
    }

    @Override
    public final void a(bz4 removed) {
        bz4 node = this.current;
        // Removing the only node left to visit ends the walk.
        if (node == removed && removed == this.next) {
            this.next = null;
            this.current = null;
        }

        node = this.current;
        // The end bound was removed, so it moves one node back toward the start of the walk. This
        // keeps every node before it reachable.
        if (node == removed) {
            if (this.direction != 0) {
                node = node.o;
            } else {
                node = node.p;
            }

            this.current = node;
        }

        // This check runs after the end bound is updated, so advancing next sees the new bound. If
        // next was itself the end, or the end is gone, nothing remains.
        bz4 upcoming = this.next;
        if (upcoming == removed) {
            bz4 updatedCurrent = this.current;
            if (upcoming != updatedCurrent && updatedCurrent != null) {
                upcoming = this.step(upcoming);
            } else {
                upcoming = null;
            }

            this.next = upcoming;
        }
    }

    /**
     * Returns the neighbour of node in the walk direction.
     */
    public final bz4 step(bz4 node) {
        final bz4 following;
        if (this.direction != 0) {
            following = node.p;
        } else {
            following = node.o;
        }

        return following;
    }

    @Override
    public final boolean hasNext() {
        boolean hasMore;
        if (this.next != null) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        return hasMore;
    }

    @Override
    public final Object next() {
        // Call only while hasNext() is true. Example: with nodes A, B, C, next at A and the end at
        // C, calls return A, B, C. At C the result equals the end, so next becomes null.
        bz4 result = this.next;
        bz4 current = this.current;
        bz4 following = null;
        if (result != current && current != null) {
            following = this.step(result);
        }

        this.next = following;
        return result;
    }
}
