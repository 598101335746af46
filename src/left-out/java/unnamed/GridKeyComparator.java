/*
 * Orders lazy layout items by the int that the comparator's a maps each item key to. Variants 0
 * and 1 sort in ascending order. Variant 2 and any other value swap the operands and sort in
 * descending order: for mapped values 2 and 5, the first gives a negative result and the second a
 * positive one.
 */
package unnamed;

import java.util.Comparator;

public final class GridKeyComparator implements Comparator {
    public final int variant;
    public final androidx.compose.foundation.lazy.layout.c comparator;

    public GridKeyComparator(androidx.compose.foundation.lazy.layout.c cVar, int i) {
        this.variant = i;
        this.comparator = cVar;
    }

    @Override
    public final int compare(Object a, Object b) {
        androidx.compose.foundation.lazy.layout.c cVar = this.comparator;
        switch (this.variant) {
            case 0:
                return ComposeUi.compareInts(cVar.a(((LazyItemInfo) a).getKey()), cVar.a(((LazyItemInfo) b).getKey()));
            case 1:
                return ComposeUi.compareInts(cVar.a(((LazyItemInfo) a).getKey()), cVar.a(((LazyItemInfo) b).getKey()));
            case 2:
                return ComposeUi.compareInts(cVar.a(((LazyItemInfo) b).getKey()), cVar.a(((LazyItemInfo) a).getKey()));
            default:
                return ComposeUi.compareInts(cVar.a(((LazyItemInfo) b).getKey()), cVar.a(((LazyItemInfo) a).getKey()));
        }
    }
}
