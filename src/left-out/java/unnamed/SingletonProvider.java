/*
 * A provider whose get returns the ProvidedInstance held in a LazyRef that is created along with
 * the provider; the static instance owns one such reference.
 */
package unnamed;

public final class SingletonProvider implements Provider2 {
    public static final SingletonProvider instance = new SingletonProvider();

    public final LazyRef lazyValue = new LazyRef(new ProvidedInstance());

    public SingletonProvider() {
    }

    @Override
    public final Object get() {
        return (ProvidedInstance) this.lazyValue.value;
    }
}
