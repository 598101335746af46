/*
 * Holds two process-wide atomic flags, both starting false, that any thread can read or set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedFlags {

    public static final AtomicBoolean enabledFlag = new AtomicBoolean(false);

    public static final AtomicBoolean pendingFlag = new AtomicBoolean(false);
}
