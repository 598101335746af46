/*
 * Iterates a HashMapBase and fails fast. next compares the builder's modCount with the count
 * captured when the iterator was made, and remove deletes the last returned entry through the map
 * itself.
 */
package unnamed;

public final class EntryIterator extends HashIteratorBase {
    public final HashMapBase map;
    public boolean canRemove;
    public Object lastReturned;
    public int expectedModCount;

    public EntryIterator(HashMapBase map) {
        super(map.root, map.builder);
        this.map = map;
        this.expectedModCount = map.builder.modCount;
    }

    @Override
    public final Object next() {
        if (this.map.builder.modCount != this.expectedModCount) {
            IterationChecks.concurrentModification();
            return null;
        }
        Object entry = super.next();
        this.lastReturned = entry;
        this.canRemove = true;
        return entry;
    }

    @Override
    public final void remove() {
        // remove is allowed once per next. A second call, or a call before any next, goes to
        // ImmutableErrors.illegalRemove.
        if (!this.canRemove) {
            ImmutableErrors.illegalRemove();
            return;
        }
        this.map.remove(this.lastReturned);
        this.lastReturned = null;
        this.canRemove = false;
        // modCount is read again after the iterator's own removal, so the next call to next does
        // not report it as a concurrent change. The inherited index is then moved back by one.
        this.expectedModCount = this.map.builder.modCount;
        this.index--;
    }
}
