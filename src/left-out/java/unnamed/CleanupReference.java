/*
 * Weak reference to a cached resource, enqueued on the given queue once the resource is collected.
 * It keeps the resource's key, so the entry can still be identified afterwards.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CleanupReference extends WeakReference {

    public final ResourceKey key;
    public ResourceEntry entry;
    public final boolean keepAlive;

    public CleanupReference(ResourceKey key, CachedResource resource, ReferenceQueue queue) {
        super(resource, queue);
        // The key must be non-null. The resource must also be non-null, because its
        // isMemoryCacheable flag is read right after.
        ArgumentChecks.requireNonNull("Argument must not be null", key);
        this.key = key;
        boolean cacheable;
        if(resource.isMemoryCacheable) {
            cacheable = true;
        } else {
            cacheable = false;
        }

        // No entry is attached yet. keepAlive copies the resource's memory-cacheable flag.
        this.entry = null;
        this.keepAlive = cacheable;
    }

}
