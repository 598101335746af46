/*
 * Stateless Modifier with a shared INSTANCE that acts as an identity: folding returns the initial
 * value untouched, all is true for any predicate, and chaining yields the other modifier.
 */
package unnamed;

/**
 * The empty {@link Modifier}. It contains no elements.
 */
public final class DefaultModifier implements Modifier {
    public static final DefaultModifier INSTANCE = new DefaultModifier();

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final boolean all(Function1 predicate) {
        return true;
    }

    @Override
    public final Modifier then(Modifier other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
