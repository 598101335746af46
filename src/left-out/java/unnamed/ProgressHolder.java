/*
 * Holds a fixed enabled flag, an atomic reference that starts as null, and a float state cell that
 * starts at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ProgressHolder {

    public final boolean enabled;

    public final AtomicReference pending = new AtomicReference<>(null);

    public final FloatStateCell progress = androidx.compose.runtime.d.f(0.0f);

    public ProgressHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
