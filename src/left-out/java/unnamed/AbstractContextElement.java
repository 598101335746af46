package unnamed;

/**
 * Skeletal implementation of the {@link ContextElement} interface.
 *
 * @param key the key that identifies this context element in the {@link ContextKey}.
 *
 */
public abstract class AbstractContextElement implements ContextElement {
   private final ContextKey key;

   public AbstractContextElement(ContextKey key) {
      this.key = key;
   }

   /**
    * All context operations delegate to ContextHelpers, with this element acting as a
    * single-element context.
    */
   @Override
   public <R> R fold(R initial, Lambda2 operation) {
      return (R) ContextHelpers.foldElement(this, initial, operation);
   }

   @Override
   public <E extends ContextElement> E get(ContextKey key) {
      // The cast is unchecked. If E does not match the element stored under key, the failure
      // appears at the caller's use site.
      return (E) ContextHelpers.getElement(this, key);
   }

   @Override
   public ContextKey getKey() {
      return this.key;
   }

   @Override
   public ContextSet minusKey(ContextKey key) {
      return ContextHelpers.minusElementKey(this, key);
   }

   @Override
   public ContextSet plus(ContextSet context) {
      // plusContext receives the other context first and this element second.
      return ContextHelpers.plusContext(context, this);
   }
}
