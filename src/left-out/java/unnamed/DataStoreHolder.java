/*
 * A final holder that passes its StoreDelegate to DelegatingBase and adds nothing of its own.
 */
package unnamed;

public final class DataStoreHolder extends DelegatingBase {
   public DataStoreHolder(StoreDelegate delegate) {
      super(delegate);
   }
}
