/*
 * Read-only ListIterator over an IndexedList, moving a cursor between 0 and a size fixed at
 * construction; next reads at the cursor then advances, previous steps back then reads, and add
 * and set always throw.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItemIterator extends IndexedIteratorBase implements ListIterator {

    public final int size;

    public int cursor;

    public final IndexedList list;

    public ListItemIterator(IndexedList list, int cursor) {
        super(0);
        this.list = list;
        // The size is read once, so hasNext ignores later changes to the list; the starting cursor
        // is checked against it before being stored.
        int size = list.size();
        FilterFieldAutoFill.checkPositionIndex(cursor, size);
        this.size = size;
        this.cursor = cursor;
    }

    public final Object getElement(int i) {
        return list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // E.g. from cursor 2, next returns element 2 and leaves 3; a following previous
            // returns element 2 again and leaves 2.
            return getElement(cursor++);
        } else {
            AttachDetach.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return getElement(--cursor);
        } else {
            AttachDetach.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

}
