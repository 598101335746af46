/*
 * Holds two shared instances that are built once at class load for reuse.
 */
package unnamed;

public final class SharedDefaults {
    public static final DefaultFactory defaultFactory = new DefaultFactory(0);
    public static final IterableTransform defaultLimiter = new IterableTransform(20);
}
