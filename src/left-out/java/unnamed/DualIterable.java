/*
 * Lazy sequence view over source with a transform function; each iterator call creates a fresh
 * FilterIterator when kind is 0 and a TransformIterator otherwise, both given this to read source
 * and transform.
 */
package unnamed;

import java.util.Iterator;

public final class DualIterable implements ItemSequence {

    public final ItemSequence source;
    public final Function1 transform;
    public final int kind;

    public DualIterable(ItemSequence source, Function1 transform, int kind) {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {

        return switch (kind) {
            case 0 ->
                    new FilterIterator(this);

            default ->
                    new TransformIterator(this);
        };

    }
}
