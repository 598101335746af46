/*
 * Implements a read-only Map over a hash trie whose root node and entry count are fixed at
 * construction. Lookups hash the key, using 0 for null, and ask the root with a starting argument
 * of 0. Changes come only through withEntry, which returns a map rather than altering this one, or
 * through a ModCountNode builder. Entry, key and value views wrap this map, and the java.util
 * mutators all throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PersistentTrieMap implements Map, ReadOnlyMarker {
   /**
    * Shared empty instance, made of the empty root node and size 0.
    */
   public static final PersistentTrieMap EMPTY = new PersistentTrieMap(MapTrieNode.EMPTY_NODE, 0);
   public final MapTrieNode root;
   /**
    * Stored next to the root so that size and isEmpty need no traversal. withEntry keeps it in
    * step by adding the node's reported delta.
    */
   public final int size;

   public PersistentTrieMap(MapTrieNode root, int size) {
      this.root = root;
      this.size = size;
   }

   public ModCountNode builder() {
      return new ModCountNode(this);
   }

   public ModCountNode toBuilder() {
      return this.builder();
   }

   /**
    * A null result from mutate means nothing changed, so the same instance comes back. Otherwise a
    * new map is built, for example size 3 with a sizeDelta of 1 gives 4, while this map keeps its
    * own final root and size.
    */
   public final PersistentTrieMap withEntry(Object key, EntryMutator mutator) {
      int keyHash = key != null ? key.hashCode() : 0;
      NodeResult result = this.root.mutate(keyHash, 0, key, mutator);
      return result == null ? this : new PersistentTrieMap((MapTrieNode)result.node, this.size + result.sizeDelta);
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean containsKey(Object key) {
      int keyHash = key != null ? key.hashCode() : 0;
      return this.root.containsKey(keyHash, 0, key);
   }

   @Override
   public boolean containsValue(Object value) {
      // Scans entries one by one, so the cost grows with the size of the map.
      Set entries = this.entrySet();
      if (!entries.isEmpty()) {
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (Equality.areEqual(entry.getValue(), value)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final Set entrySet() {
      return new PersistentMapView(this, 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map)) {
         return false;
      } else {
         Map otherMap = (Map)other;
         // Because the sizes must match first, finding every key of the other map here with an
         // equal value is enough to prove equality.
         if (this.size != otherMap.size()) {
            return false;
         }

         Iterable otherEntries = (Iterable)otherMap.entrySet();
         if (otherEntries instanceof Collection && ((Collection)otherEntries).isEmpty()) {
            return true;
         }

         for (Object element : otherEntries) {
            Map.Entry entry = (Map.Entry)element;
            if (entry != null) {
               Object key = entry.getKey();
               Object value = entry.getValue();
               Object ownValue = this.get(key);
               // A null from get can also mean an absent key, so containsKey settles it. If the
               // other map holds k mapped to null and this map lacks k, the check fails. A null
               // entry also fails.
               if (Equality.areEqual(value, ownValue) && (ownValue != null || this.containsKey(key))) {
                  continue;
               }
            }

            return false;
         }

         return true;
      }
   }

   @Override
   public Object get(Object key) {
      int keyHash = key != null ? key.hashCode() : 0;
      return this.root.get(keyHash, 0, key);
   }

   @Override
   public final int hashCode() {
      return this.entrySet().hashCode();
   }

   @Override
   public final boolean isEmpty() {
      return this.size == 0;
   }

   @Override
   public final Set keySet() {
      return new PersistentMapView(this, 1);
   }

   @Override
   public final Object put(Object key, Object value) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final void putAll(Map from) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final Object remove(Object key) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final String toString() {
      return ListAccessor.joinToString(this.entrySet(), ", ", "{", "}", new EntryFormatter(1, this), 24);
   }

   @Override
   public final Collection values() {
      return new PersistentValuesView(1, this);
   }
}
