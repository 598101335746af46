/*
 * Immutable pair of two values, either of which may be null, exposed through PairView.
 */
package unnamed;

public final class ty5 implements PairView {
    public final Object first;
    public final Object second;

    public ty5(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object getFirst() {
        return this.first;
    }

    @Override
    public final Object getSecond() {
        return this.second;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality accepts any PairView, not only this class, and compares both elements with
        // Comparisons.equal.
        if (obj instanceof PairView) {
            PairView pairView = (PairView) obj;
            if (Comparisons.equal(this.first, pairView.getFirst()) && Comparisons.equal(this.second, pairView.getSecond())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        // Null elements hash as 0, and the first hash is weighted by 31, so a first hash of 1 and
        // a second hash of 2 give 33.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        return hashCode + (secondValue != null ? secondValue.hashCode() : 0);
    }
}
