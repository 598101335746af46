/*
 * Holds one shared instance created at class load, plus a volatile slot, null at first, whose
 * writes are visible to later reads on other threads.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class SingletonHolder {
    public static final SingletonHolder emptyInstance;
    public static volatile SingletonHolder cachedInstance;

    static {
        SingletonHolder instance = new SingletonHolder();
        Map emptyMap = Collections.EMPTY_MAP;
        emptyInstance = instance;
    }
}
