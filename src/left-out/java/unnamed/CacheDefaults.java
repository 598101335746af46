/*
 * Builds one shared du0 from a CacheSize of 24 when the class initializes.
 */
package unnamed;

public abstract class CacheDefaults {
    public static final du0 cache;
    
    static {
        CacheSize size = new CacheSize(24);
        cache = new du0(size);
    }
}
