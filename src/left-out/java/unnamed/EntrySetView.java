/*
 * Provides a read-only Set view of an ArrayBackedMap's entries. Its size is the entryCount given
 * at construction. Iteration and copying both go through a list produced by createList (an
 * EntryListView over this set). Membership is answered by looking the key up in the backing map,
 * not by scanning entries.
 */
package unnamed;

import java.util.Map;

public final class EntrySetView extends FrozenSet {
    public final transient ArrayBackedMap map;
    public final transient Object[] keysAndValues;
    public final transient int entryCount;

    public EntrySetView(ArrayBackedMap map, Object[] keysAndValues, int entryCount) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    @Override
    public final int copyInto(int offset, Object[] destination) {
        return asList().copyInto(offset, destination);
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a Map.Entry is never contained.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry matches only when the map's value for its key equals the entry's value. So
            // (k, v) is contained exactly when map.get(k) equals v, and an entry with a null value
            // never matches.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final FrozenList createList() {
        return new EntryListView(this);
    }

    @Override
    public final ReadOnlyIterator iterator() {
        // Iteration starts at position 0 of the list view, so it follows that list's order.
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
