/*
 * Spreads pick requests in turn over a fixed, non-empty list of sub-pickers, using a shared
 * AtomicInteger as the cursor so that concurrent callers each take the next slot. Equality and
 * hashing treat the list as an unordered collection tied to that particular counter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class RoundRobinPicker extends BaseResult {
    public final ArrayList subchannelPickers;
    public final AtomicInteger index;
    /**
     * The sum of the sub-pickers' hashes is computed once, and because it is a sum it does not
     * depend on list order.
     */
    public final int hash;

    public RoundRobinPicker(ArrayList subchannelPickers, AtomicInteger index) {
        Checks.checkArgument("empty list", !subchannelPickers.isEmpty());
        this.subchannelPickers = subchannelPickers;
        Checks.checkNotNull("index", index);
        this.index = index;
        int size = subchannelPickers.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            i += ((BaseResult) subchannelPickers.get(i2)).hashCode();
        }
        this.hash = i;
    }

    @Override
    public final ResultValue pick(ResultContext pickSubchannelArgs) {
        // Masking off the sign bit keeps the slot non-negative after the counter overflows, so
        // Integer.MIN_VALUE becomes 0; with three sub-pickers, counts 0, 1, 2 and 3 select slots
        // 0, 1, 2 and 0.
        int andIncrement = this.index.getAndIncrement() & Integer.MAX_VALUE;
        return ((BaseResult) this.subchannelPickers.get(andIncrement % this.subchannelPickers.size())).pick(pickSubchannelArgs);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RoundRobinPicker)) {
            return false;
        }
        RoundRobinPicker roundRobinPicker = (RoundRobinPicker) obj;
        ArrayList ownPickers = this.subchannelPickers;
        ArrayList otherPickers = roundRobinPicker.subchannelPickers;
        if (roundRobinPicker != this) {
            // Two pickers match only when they share the same AtomicInteger instance, have equal
            // hashes and sizes, and this list contains every element of the other, regardless of
            // order.
            if (this.hash != roundRobinPicker.hash || this.index != roundRobinPicker.index || ownPickers.size() != otherPickers.size() || !new HashSet(ownPickers).containsAll(otherPickers)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        t20 toStringHelper = new t20(RoundRobinPicker.class.getSimpleName());
        toStringHelper.f("subchannelPickers", this.subchannelPickers);
        return toStringHelper.toString();
    }
}
