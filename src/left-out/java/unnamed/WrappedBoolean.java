/*
 * Immutable holder for one enabled flag set at construction.
 */
package unnamed;

public final class WrappedBoolean {
    public final boolean enabled;

    public WrappedBoolean(boolean enabled) {
        this.enabled = enabled;
    }
}
