/*
 * Iterator that yields its single stored value once; after that hasNext is false and next goes to
 * Exceptions.throwNoSuchElement.
 */
package unnamed;

public final class SingleItemIterator extends BaseIterator {
    public boolean consumed;
    public final Object value;

    public SingleItemIterator(Object value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            Exceptions.throwNoSuchElement();
            return null;
        }
        // A null value is still returned once.
        consumed = true;
        return value;
    }
}
