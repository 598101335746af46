/*
 * Walks an ArrayEntryMap by index and returns itself as the Map.Entry for each step, so entry
 * methods read the map at the current index rather than holding their own data. The removed flag
 * is true only between a next call and the following remove, and entry methods called outside that
 * window fail as unsupported. An entry must not be kept after advancing, because it then describes
 * the new position.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
    public int index;
    public int lastIndex;
    public final ArrayEntryMap map;
    public boolean removed;

    public MapEntryIterator(ArrayEntryMap arrayEntryMap) {
        this.map = arrayEntryMap;
        // lastIndex is read once from the size, and remove lowers it so hasNext keeps pace with
        // the shrinking map. Size 0 gives lastIndex -1, so hasNext is false from the start.
        this.lastIndex = arrayEntryMap.size - 1;
        this.index = -1;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (this.removed) {
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                if (Comparisons.areEqual(entry.getKey(), this.map.keyAt(this.index)) && Comparisons.areEqual(entry.getValue(), this.map.valueAt(this.index))) {
                    return true;
                }
            }
            return false;
        }
        Preconditions.unsupported("This container does not support retaining Map.Entry objects");
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        if (this.removed) {
            return this.map.keyAt(this.index);
        }
        Preconditions.unsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        if (this.removed) {
            return this.map.valueAt(this.index);
        }
        Preconditions.unsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // For a map of size 3, index goes -1, 0, 1, 2, and hasNext turns false once index reaches
        // 2.
        return this.index < this.lastIndex;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        if (this.removed) {
            Object key = this.map.keyAt(this.index);
            int hashCode = key == null ? 0 : key.hashCode();
            Object value = this.map.valueAt(this.index);
            int i;
            if (value == null) {
                i = 0;
            } else {
                i = value.hashCode();
            }
            // XORs the key and value hashes, treating null as 0, which is the formula Map.Entry
            // specifies.
            return hashCode ^ i;
        }
        Preconditions.unsupported("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.index++;
            // The caller's entry and the iterator are the same object, which is why entries cannot
            // be retained.
            this.removed = true;
            return this;
        }
        IterationErrors.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.removed) {
            // Lowering both index and lastIndex by one keeps the number of remaining steps
            // unchanged. Removing at 1 in a size-3 map leaves index 0 and lastIndex 1, so one more
            // next call reaches index 1.
            this.map.removeAt(this.index);
            this.index--;
            this.lastIndex--;
            this.removed = false;
            return;
        }
        // Calling remove twice in a row, or before any next call, ends in this error helper.
        ImmutableErrors.illegalState();
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object v) {
        if (this.removed) {
            return this.map.setValueAt(this.index, v);
        }
        Preconditions.unsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
