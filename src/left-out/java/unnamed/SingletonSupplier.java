/*
 * get casts and returns the value of a LazyRef that the constructor builds around a new Holder;
 * INSTANCE is shared.
 */
package unnamed;

public final class SingletonSupplier implements Provider2 {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final LazyRef holderRef;

    public SingletonSupplier() {
        Holder holder = new Holder();
        holderRef = new LazyRef(holder);
    }

    @Override
    public final Object get() {
        return (Holder) holderRef.value;
    }
}
