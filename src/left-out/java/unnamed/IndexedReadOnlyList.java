/*
 * Combines List with the RandomAccess marker and adds a slice operation that takes one int.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedReadOnlyList<T> extends List<T>, RandomAccess {
    IndexedReadOnlyList<T> slice(int i);
}
