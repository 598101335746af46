/*
 * Wraps a factory so that its instance is created at most once and then cached. The uninitialized
 * sentinel marks the not-yet-computed state. Once a value is stored, the factory reference is
 * dropped.
 */
package unnamed;

public final class ScopedProvider implements InstanceProvider {
    /**
     * A private sentinel, so that a null result from the factory still counts as computed.
     */
    public static final Object uninitialized = new Object();

    public volatile InstanceFactory factory;
    public volatile Object value;

    public static InstanceProvider of(InstanceFactory factory) {
        // A factory that is already a ScopedProvider is returned as is, which avoids wrapping it
        // twice.
        if ((Object) factory instanceof ScopedProvider) {
            return factory;
        }

        ScopedProvider provider = new ScopedProvider();
        provider.value = uninitialized;
        provider.factory = factory;
        return provider;
    }

    // Double-checked locking; the factory is released once the value is cached.
    @Override
    public final Object get() {
        // A lock-free read of the volatile field serves every call after the first.
        Object result = this.value;
        if (result == ScopedProvider.uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == ScopedProvider.uninitialized) {
                    result = this.factory.get();

                    // The factory may call get on this same provider while it runs; the lock is
                    // reentrant, so that call can store a value. If that stored value differs from
                    // this result, the call throws instead of overwriting it.
                    Object currentValue = this.value;
                    if (currentValue != ScopedProvider.uninitialized && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentValue + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.value = result;
                    // The value is published first, so readers that see it never touch the
                    // factory. Dropping the factory then releases it for collection.
                    this.factory = null;
                }
            }
        }

        return result;
    }
}
