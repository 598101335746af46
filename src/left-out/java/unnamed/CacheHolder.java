/*
 * Holds one concurrent map, created empty per instance, for shared caching.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
