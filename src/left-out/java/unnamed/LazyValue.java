/*
 * Holds a value computed on first access. getValue runs initializer once while value is still the
 * UNINITIALIZED sentinel, then drops the initializer.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {

    public ZeroArgFunction initializer;
    public Object value;

    @Override
    public final Object getValue() {
        if (this.value == AlignmentConstants.UNINITIALIZED) {
            this.value = this.initializer.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Reports the state without forcing initialization.
        return (this.value != AlignmentConstants.UNINITIALIZED) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
