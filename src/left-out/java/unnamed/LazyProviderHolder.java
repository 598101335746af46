/*
 * Shared provider that creates one LazyValueHolder in its constructor and keeps it in a LazyRef.
 * get reads the ref's value field.
 */
package unnamed;

public final class LazyProviderHolder implements Provider2 {
    public static final LazyProviderHolder INSTANCE = new LazyProviderHolder();
    public final LazyRef delegate;

    public LazyProviderHolder() {
        LazyValueHolder holder = new LazyValueHolder();
        this.delegate = new LazyRef(holder);
    }

    @Override
    public final Object get() {
        return (LazyValueHolder) this.delegate.value;
    }
}
