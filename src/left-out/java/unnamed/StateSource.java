/*
 * Indexed item whose ModifierNode state subclasses must supply and let callers replace.
 */
package unnamed;

public abstract class StateSource implements IndexedItem {
    public abstract ModifierNode getState();

    public abstract void setState(ModifierNode state);
}
