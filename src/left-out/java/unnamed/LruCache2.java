/*
 * A size-bounded cache on an access-ordered LinkedHashMap. put wraps each value in a weighted
 * LruEntry and adds the weight to size, and trimToSize evicts from the least recently used end
 * until size fits. Every public method is synchronized on the cache. sizeOf and entryRemoved are
 * hooks for subclasses; by default each value weighs 1 and removal does nothing.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2 {
    public final long maxSize;
    public final LinkedHashMap map;
    public long size;

    public LruCache2(long maxSize) {
        // Access order, so iteration starts at the least recently used entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap(100, 0.75f, true);
        this.map = linkedHashMap;
        this.maxSize = maxSize;
    }

    public final synchronized Object get(Object key) {
        Object obj = null;
        // Because the map is access ordered, this lookup also marks the entry as most recently
        // used.
        LruEntry entry = (LruEntry) this.map.get(key);
        if (entry != null) {
            Object obj2 = entry.value;
            obj = obj2;
        }
        return obj;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object oldValue) {
    }

    public final synchronized Object put(Object key, Object value) {
        LruEntry previous;
        int weight = sizeOf(value);
        // A value at least as heavy as maxSize is never stored. entryRemoved receives it, any
        // existing mapping for the key is left alone, and null is returned. With maxSize 1 and the
        // default weight 1, nothing is ever cached.
        if (weight >= this.maxSize) {
            entryRemoved(key, value);
            return null;
        }
        if (value != null) {
            this.size += weight;
        }
        if (value == null) {
            previous = null;
        } else {
            previous = new LruEntry(weight, value);
        }
        LruEntry entry = (LruEntry) this.map.put(key, previous);
        // Replacing a key subtracts the old weight. entryRemoved fires for the old value only when
        // it is not equal to the new one.
        if (entry != null) {
            this.size -= entry.weight;
            if (!entry.value.equals(value)) {
                entryRemoved(key, entry.value);
            }
        }
        trimToSize(this.maxSize);
        return entry != null ? entry.value : null;
    }

    public final synchronized void trimToSize(long maxSize) {
        // Example: with maxSize 3 and three weight-1 entries, a fourth put raises size to 4, so
        // the oldest entry is evicted and size drops back to 3.
        while (this.size > maxSize) {
            Iterator i = this.map.entrySet().iterator();
            Map.Entry toEvict = (Map.Entry) i.next();
            LruEntry entry = (LruEntry) toEvict.getValue();
            this.size -= entry.weight;
            Object key = toEvict.getKey();
            i.remove();
            entryRemoved(key, entry.value);
        }
    }
}
