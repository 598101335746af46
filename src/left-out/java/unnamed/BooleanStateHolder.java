/*
 * Holds one mutable state, created from the given boolean default, as an indexed item.
 */
package unnamed;

public final class BooleanStateHolder implements IndexedItem {

    public final MutableState state;

    public BooleanStateHolder(boolean defaultValue) {
        MutableState state = androidx.compose.runtime.d.j(defaultValue);
        this.state = state;
    }
}
