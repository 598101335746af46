/*
 * A set base whose size() is final and returns the abstract getSize(), so subclasses supply only
 * the count.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet extends AbstractSet implements Set, CollectionMarker {
   public AbstractSizedSet() {
   }

   @Override
   public final int size() {
      return this.getSize();
   }

   public abstract int getSize();

   public AbstractSizedSet(int ignored) {
   }
}
