/*
 * Identifies work by a set of ids plus an optional composed modifier, with value equality over
 * both. EMPTY holds an empty set and no modifier.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class WorkSetKey {
    public static final WorkSetKey EMPTY;

    public final Set ids;

    public final ComposedModifier source;

    public WorkSetKey(Set set, ComposedModifier dispatchercontext) {
        this.ids = set;
        this.source = dispatchercontext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof WorkSetKey)) {
            return false;
        }
        WorkSetKey other = (WorkSetKey) obj;
        return other.ids.equals(this.ids) && Comparisons.equal(other.source, this.source);
    }

    @Override
    public final int hashCode() {
        // The hash is 41 * (1517 + idsHash) plus the modifier's hash, or 0 without one. EMPTY's
        // empty set therefore hashes to 41 * 1517 = 62197.
        int i = 41 * (1517 + this.ids.hashCode());
        Object obj = this.source;
        return i +
                ((ComposedModifier) obj != null ? ((ComposedModifier) obj).hashCode() : 0);
    }

    static {
        ArrayList arraylist = new ArrayList();
        EMPTY = new WorkSetKey(ListAccessor.toSet(arraylist), null);
    }
}
