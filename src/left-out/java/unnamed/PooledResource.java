/*
 * Wraps a Supplier2 resource so that a release can be requested while the wrapper is locked.
 * release frees the wrapped resource and returns the wrapper to a shared pool at once unless
 * locked; otherwise the release runs when unlock is called. Both methods synchronize on the
 * wrapper and check the lock counter first.
 */
package unnamed;

public final class PooledResource implements Supplier2, Releasable {
    public static final ObjectPool POOL = PoolFactory.create(20, new IterableTransform(21));
    public Supplier2 resource;
    public final LockCounter lockCounter = new LockCounter();
    public boolean locked = false;
    public boolean releaseRequested = false;

    @Override
    public final synchronized void release() {
        this.lockCounter.check();
        this.releaseRequested = true;
        if (!this.locked) {
            // The resource reference is cleared before the wrapper returns to the pool, so size,
            // get and resourceClass must not be called after release.
            this.resource.release();
            this.resource = null;
            POOL.release(this);
        }
    }

    @Override
    public final int size() {
        return this.resource.size();
    }

    @Override
    public final LockCounter getLockCounter() {
        return this.lockCounter;
    }

    @Override
    public final Class resourceClass() {
        return this.resource.resourceClass();
    }

    public final synchronized void unlock() {
        this.lockCounter.check();
        if (this.locked) {
            this.locked = false;
            if (this.releaseRequested) {
                // A release requested while locked runs now, inside the same synchronized block,
                // since the monitor is reentrant.
                release();
                return;
            }
            return;
        }
        throw new IllegalStateException("Already unlocked");
    }

    @Override
    public final Object get() {
        return this.resource.get();
    }
}
