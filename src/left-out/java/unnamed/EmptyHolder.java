/*
 * Holds a static INSTANCE constant whose value is null.
 */
package unnamed;

import java.util.HashSet;

public abstract class EmptyHolder {
    public static final Object INSTANCE = null;

    static {
        new HashSet();
    }
}
