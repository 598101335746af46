/*
 * Carries out the atomic updates a future needs on its waiters, listeners and value fields by
 * holding the future's monitor rather than using hardware compare-and-swap. Every compare-and-set
 * and every get-and-clear on one future therefore excludes the others. Compare-and-set tests
 * reference identity, not equals. Each get-and-clear swaps in a tombstone and returns the previous
 * head; once a field is cleared, later calls return the tombstone itself. The next and thread
 * setters write directly without taking the lock.
 */
package unnamed;

public final class StateUpdater extends AtomicStateUpdater {
    @Override
    public final Waiter getAndClearWaiters(PlatformFlags future) {
        Waiter tombstone = Waiter.TOMBSTONE;
        Waiter waiters;
        synchronized (future) {
            waiters = future.waiters;
            // Skipping the write when the tombstone is already set makes repeated calls return the
            // tombstone and leave the field as it is.
            if (waiters != tombstone) {
                future.waiters = tombstone;
            }
        }
        return waiters;
    }

    @Override
    public final void setNextWaiter(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean compareAndSetListeners(PlatformFlags future, Node expected, Node update) {
        synchronized (future) {
            if (future.listeners != expected) {
                return false;
            }
            future.listeners = update;
        }
        return true;
    }

    @Override
    public final boolean compareAndSetValue(PlatformFlags future, Object expected, Object update) {
        synchronized (future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    @Override
    public final boolean compareAndSetWaiters(PlatformFlags future, Waiter expected, Waiter update) {
        synchronized (future) {
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    @Override
    public final Node getAndClearListeners(PlatformFlags future) {
        Node tombstone = Node.TOMBSTONE;
        Node listeners;
        synchronized (future) {
            listeners = future.listeners;
            // Listeners follow the same rule as the waiters above, using Node.TOMBSTONE as their
            // marker.
            if (listeners != tombstone) {
                future.listeners = tombstone;
            }
        }
        return listeners;
    }
}
