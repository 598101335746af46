/*
 * Keeps a sorted map whose smallest keys, up to the given capacity, sit in an array list of
 * entries searched by binary search, while larger keys spill into a TreeMap overflow. Inserting
 * into a full list moves its last entry to the overflow. Removing from the list pulls the
 * overflow's first entry back in, so listed keys stay below overflow keys. Once the immutable flag
 * is set, the mutators shown here throw. Equality and hashing combine both parts.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmartSortedMap extends AbstractMap {
    public Map overflow;
    public volatile EntrySetView2 entrySetCache;
    public Map overflowView;

    public boolean immutable;
    public List entryList;
    public final int capacity;
    public static final int DEFAULT_MODE = 0;

    public SmartSortedMap(int capacity) {
        this.capacity = capacity;
        this.entryList = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.overflowView = overflow;
    }

    /**
     * Returns the key's index in the list, or -(insertionPoint + 1) when the key is absent.
     * Checking the last entry first makes appends cheap: with keys 2, 5, 9, searching 12 returns
     * -(2 + 2) = -4 without looping.
     */
    public final int binarySearch(Comparable key) {
        List list = this.entryList;
        int low = 0;
        int high = list.size() - 1;

        // Check the last element first, before the binary search
        if (high >= 0) {
            int cmp = key.compareTo(((SmartEntry) list.get(high)).key);
            if (cmp > 0) {
                return -(high + 2);
            }
            if (cmp == 0) {
                return high;
            }
        }

        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = key.compareTo(((SmartEntry) list.get(mid)).key);

            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }

        // Here low is the insertion point. Searching 4 among 2, 5, 9 narrows to low 1, high 0 and
        // returns -2.
        return -(low + 1);
    }

    public final void checkMutable() {
        if (!immutable) return;
        ImmutableErrors.throwUnsupported();
    }

    public final Map.Entry getEntry(int index) {
        return (Map.Entry) entryList.get(index);
    }

    public final Iterable getOverflowEntries() {
        if (overflow.isEmpty()) {
            return EmptyIterables.EMPTY;
        }
        return overflow.entrySet();
    }

    /**
     * On the first write, the shared empty map is swapped for a TreeMap and a descending view is
     * kept beside it. The sorted type lets removeEntry take the smallest overflow key.
     */
    public final SortedMap ensureOverflowMap() {
        checkMutable();
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            TreeMap map = new TreeMap();
            overflow = map;
            overflowView = map.descendingMap();
        }
        return (SortedMap) overflow;
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!entryList.isEmpty()) {
            entryList.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // Keys must be Comparable. Any other key fails this cast with ClassCastException.
        Comparable comparable = (Comparable) key;
        return binarySearch(comparable) >= 0 || overflow.containsKey(comparable);
    }

    @Override
    public final Set entrySet() {
        if (entrySetCache == null) {
            entrySetCache = new EntrySetView2(this, 1);
        }
        return entrySetCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SmartSortedMap)) return super.equals(o);

        SmartSortedMap that = (SmartSortedMap) o;
        if (this.size() != that.size()) return false;

        int listSize = this.entryList.size();
        if (listSize != that.entryList.size()) {
            // Fall back to full entrySet comparison if list sizes differ
            return entrySet().equals(that.entrySet());
        }

        // Fast path: compare list entries directly
        for (int i = 0; i < listSize; i++) {
            if (!this.getEntry(i).equals(that.getEntry(i))) {
                return false;
            }
        }

        // Compare overflow entries when the list does not hold every entry
        if (listSize != this.size()) {
            // Equal totals and equal list sizes mean equal overflow sizes, so comparing the
            // overflows finishes the check.
            return this.overflow.equals(that.overflow);
        }
        return true;
    }

    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return ((SmartEntry) entryList.get(index)).value;
        }
        return overflow.get(comparable);
    }

    @Override
    public final int hashCode() {
        int result = 0;
        int listSize = entryList.size();
        for (int i = 0; i < listSize; i++) {
            // Summing per-entry hashes keeps to the Map hash contract, since the overflow map's
            // hash is also a sum of its entry hashes.
            result += ((SmartEntry) entryList.get(i)).hashCode();
        }
        // Include overflow only if non-empty
        if (overflow.size() > 0) {
            result += overflow.hashCode();
        }
        return result;
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            // An existing key is updated in place, and its old value is returned.
            return ((SmartEntry) entryList.get(index)).setValue(value);
        }

        checkMutable();
        List list = entryList;
        // The starting list is the shared immutable empty list, so it is replaced by a real
        // ArrayList before the first insert.
        if (list.isEmpty() && !(list instanceof ArrayList)) {
            entryList = new ArrayList(capacity);
        }
        index = -(index + 1);
        // An insertion point at or past capacity only happens when the list is full and the key
        // exceeds every listed key. For example, capacity 2 with keys 1, 3 and new key 5 gives
        // index 2, which goes to the overflow.
        if (index >= capacity) {
            return ensureOverflowMap().put(key, value);
        }

        // A full list first evicts its largest entry to the overflow, so the list stays at
        // capacity after the insert.
        if (entryList.size() == capacity) {
            SmartEntry evicted = (SmartEntry) entryList.remove(capacity - 1);
            ensureOverflowMap().put(evicted.key, evicted.value);
        }
        entryList.add(index, new SmartEntry(this, key, value));
        return null;
    }

    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    public final Object removeEntry(int index) {
        checkMutable();
        Object removedValue = ((SmartEntry) entryList.remove(index)).value;
        if (!overflow.isEmpty()) {
            // The overflow's first key is its smallest and is larger than every listed key, so
            // appending it keeps the list sorted.
            Iterator it = ensureOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            entryList.add(new SmartEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return removedValue;
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeEntry(index);
        }
        return overflow.isEmpty() ? null : overflow.remove(comparable);
    }

    @Override
    public final int size() {
        return entryList.size() + overflow.size();
    }
}
