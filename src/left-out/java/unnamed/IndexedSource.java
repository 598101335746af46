/*
 * Pairs an ItemSource with an int position as an IndexedItem; both are fixed at construction.
 */
package unnamed;

public final class IndexedSource implements IndexedItem {

    public final int index;
    public final ItemSource source;

    public IndexedSource(ItemSource source, int index) {
        this.index = index;
        this.source = source;
    }
}
