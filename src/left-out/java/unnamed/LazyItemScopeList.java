/*
 * Collects the items of a lazy list as intervals. The constructor prepares the item scope and an
 * empty interval list, then runs the content block with this object, so that block's addItem calls
 * fill the list.
 */
package unnamed;

public final class LazyItemScopeList extends androidx.compose.foundation.lazy.layout.b implements ItemScopeRegistry {
   public static final SelectorLambda DEFAULT_KEY_PROVIDER;
   public final ItemScopeImpl itemScope;
   public final IntervalList intervals;
   public boolean hasKeyProvider;

   public LazyItemScopeList(OneArgFunction content) {
      this.itemScope = new ItemScopeImpl(this);
      // Must exist before content runs, because content calls addItem, which appends here.
      this.intervals = new IntervalList(9, (byte) 0);
      content.invoke(this);
   }

   @Override
   public final IntervalList e() {
      return this.intervals;
   }

   public final void addItem(int count, OneArgFunction key, LambdaFunction keyProvider, OneArgFunction contentType, ComposableLambda content) {
      ItemInterval itemContent = new ItemInterval(key, keyProvider == null ? DEFAULT_KEY_PROVIDER : keyProvider, contentType, content);
      // One interval covers count items that share the same key, key provider, content type and
      // content.
      this.intervals.addInterval(count, itemContent);
      // Set only when a caller supplies a key provider; items that fall back to
      // DEFAULT_KEY_PROVIDER leave it unchanged.
      if (keyProvider != null) {
         this.hasKeyProvider = true;
      }

   }

   static {
      DEFAULT_KEY_PROVIDER = new SelectorLambda(17);
   }
}
