/*
 * Static helpers over two structures: a flat int array that stores five ints per entry, and a list
 * of SortedEntry objects ordered by location.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class CompositionUtils {

    public static final int getSubtreeCount(int[] slots, int index) {
        // Entry index occupies slots[index*5] to slots[index*5+4]. The count is at offset 4, and
        // the flag bits sit at the top of offset 1. Example: offset 4 holds 7 and offset 1 holds
        // 0x30000000; shifting right by 28 gives 3, which has two set bits, so the result is 9.
        int subtreeSize = slots[index * 5 + 4];
        int bitMask = Integer.bitCount(slots[index * 5 + 1] >> 28);
        return subtreeSize + bitMask;
    }

    // Replaces the count while keeping the upper six flag bits.
    public static final void setNodeCount(int index, int count, int[] slots) {
        int flags = slots[(index * 5) + 1];
        // count is ORed in without masking, so it must fit in the low 26 bits or it spills into
        // the flag bits.
        slots[(index * 5) + 1] = count | (flags & (-67108864));
    }

    // Returns the index of the entry, or -(insertion point + 1) when it is absent.
    public static final int binarySearchIndex(ArrayList entries, int targetKey, int defaultIntKey) {
        int left = 0;
        int right = entries.size() - 1;
        while (left <= right) {
            int mid = (left + right) >>> 1;
            int midVal = ((SortedEntry) entries.get(mid)).location;
            // A negative location is shifted by defaultIntKey before the comparison, so the list
            // must be sorted by these adjusted values for the search to hold.
            int cmp = Comparisons.compare((midVal < 0 ? midVal + defaultIntKey : midVal), targetKey);
            if (cmp < 0) {
                left = mid + 1;
            } else if (cmp > 0) {
                right = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: with locations 2, 5 and 9 and target 6, the loop ends with left at 2, giving
        // -3.
        return -(left + 1);
    }

    public static final int findInsertionIndex(ArrayList entries, int ensuredKey, int defaultIntKey) {
        int index = binarySearchIndex(entries, ensuredKey, defaultIntKey);
        // Turns a miss back into its insertion point, so the -3 above becomes 2. A hit returns the
        // matching index itself.
        return index >= 0 ? index : -(index + 1);
    }

    public static final void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static final CompositionHandle requireComposition(CompositionHandle composition) {
        // Any non-null argument passes the instanceof test, so only null reaches the error path
        // below.
        CompositionHandle composition2 = composition instanceof CompositionHandle ? composition : null;
        if (composition2 != null) {
            return composition2;
        }
        Errors.runtimeError("Inconsistent composition");
        Unreachable.raise();
        return null;
    }
}
