/*
 * A modifier node that holds a mutable prefetch state and reports a fixed string as its traversal
 * key.
 */
package unnamed;

public final class PrefetchStateNode extends ModifierNode implements TraversalKeyed {
    public PrefetchStateHolder prefetchState;

    @Override
    public final Object traverseKey() {
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}
