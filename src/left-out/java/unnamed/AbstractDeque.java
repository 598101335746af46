package unnamed;

import java.util.ArrayDeque;

/**
 * Everything else is inherited unchanged from ArrayDeque.
 */
public abstract class AbstractDeque<E> extends ArrayDeque<E> {

    // Subclasses supply their own insertion logic.
    @Override
    public abstract boolean add(E element);
}
