/*
 * Closeable handle that drops one reference on a pool entry when closed; the entry is removed from
 * the pool once its count reaches zero and it is marked for removal.
 */
package unnamed;

import java.io.Closeable;

public final class RefCountedHandle implements Closeable {
    public boolean closed = false;
    public final ResourcePool pool;
    public final PoolEntry entry;

    public RefCountedHandle(ResourcePool resourcePool, PoolEntry poolEntry) {
        this.pool = resourcePool;
        this.entry = poolEntry;
    }

    @Override
    public final void close() {
        // Closing twice decrements only once, because later calls return here.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ResourcePool resourcePool = this.pool;
        PoolEntry poolEntry = this.entry;
        // The decrement and the removal check run while holding the pool's lock, so they don't
        // interleave with other code that locks the same pool.
        synchronized (resourcePool) {
            int i = poolEntry.refCount - 1;
            poolEntry.refCount = i;
            if (i == 0 && poolEntry.pendingRemoval) {
                resourcePool.removeEntry(poolEntry);
            }
        }
    }
}
