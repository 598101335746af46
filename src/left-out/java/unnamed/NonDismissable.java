/*
 * DragResolver whose default isEnabled returns false, so implementers stay disabled unless they
 * override it.
 */
package unnamed;

public abstract interface NonDismissable extends DragResolver {
    @Override // DragResolver
    default boolean isEnabled() {
        return false;
    }
}
