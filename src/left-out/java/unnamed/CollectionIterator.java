/*
 * Iterator over one of two backing stores, chosen by kind: 0 reads the keys of an IndexedSource, 1
 * reads its values, and any other value reads the elements array of an ArraySource. index is the
 * next position to read, and size is a count taken at construction that only remove() lowers, so
 * it does not follow changes made directly on the source. Each remove() must follow a next(); it
 * steps index back by one, removes at that position and clears canRemove.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, IteratorMarker {
    public boolean canRemove;
    public int kind;
    public int index;
    public int size;
    public Object source;

    /**
     * Kind 2 selects the array branch in next() and remove().
     */
    public CollectionIterator(ArraySource arraySource) {
        this(arraySource.size);
        this.kind = 2;
        this.source = arraySource;
    }

    @Override
    public final boolean hasNext() {
        if (this.index < this.size) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        Object obj;
        if (hasNext()) {
            int i = this.index;
            int i2 = this.kind;
            Object obj2 = this.source;
            switch (i2) {
                case 0:
                    obj = ((IndexedSource) obj2).keyAt(i);
                    break;
                case 1:
                    obj = ((IndexedSource) obj2).valueAt(i);
                    break;
                default:
                    obj = ((ArraySource) obj2).elements[i];
                    break;
            }
            this.index++;
            this.canRemove = true;
            return obj;
        }
        IteratorUtil.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Stepping back makes the removed position the one that next() just returned. Example:
            // after next() returns position 0, index is 1; remove() sets index to 0, and with
            // three elements size goes from 3 to 2.
            int i = this.index - 1;
            this.index = i;
            int i2 = this.kind;
            Object obj = this.source;
            switch (i2) {
                case 0:
                    ((IndexedSource) obj).removeAt(i);
                    break;
                case 1:
                    ((IndexedSource) obj).removeAt(i);
                    break;
                default:
                    ((ArraySource) obj).removeAt(i);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        AlignmentLambda.checkState("Call next() before removing an element.");
    }

    /**
     * Leaves kind at 0 and source null; only the other two constructors fill them in.
     */
    public CollectionIterator(int i) {
        this.size = i;
    }

    public CollectionIterator(IndexedSource indexedSource, int i) {
        this(indexedSource.size);
        this.kind = i;
        this.source = indexedSource;
    }
}
