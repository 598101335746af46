/*
 * Adapts a GroupMeasurePolicy to the single-list MeasurePolicy interface. Every measure and
 * intrinsic call ignores the list it receives and passes the grouped contents that
 * SizeKt.contentsOf takes from the scope instead. Equality and hash code depend only on the
 * wrapped policy, so two adapters around equal policies compare equal.
 */
package unnamed;

import java.util.List;

public final class MultiContentMeasurePolicy implements MeasurePolicy {
    public final GroupMeasurePolicy measurePolicy;

    public MultiContentMeasurePolicy(GroupMeasurePolicy groupMeasurePolicy) {
        this.measurePolicy = groupMeasurePolicy;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
        // The incoming list is never read; the children always come from the scope, so a caller
        // cannot substitute a different list.
        return this.measurePolicy.measure(measureScope, SizeKt.contentsOf(measureScope), j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the wrapped policies are compared, so a new adapter around the same policy equals
        // the old one.
        if (!(obj instanceof MultiContentMeasurePolicy) || !Comparisons.areEqual(this.measurePolicy, ((MultiContentMeasurePolicy) obj).measurePolicy)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.measurePolicy.hashCode();
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return this.measurePolicy.maxIntrinsicHeight(intrinsicMeasureScope, SizeKt.contentsOf(intrinsicMeasureScope), i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return this.measurePolicy.maxIntrinsicWidth(intrinsicMeasureScope, SizeKt.contentsOf(intrinsicMeasureScope), i);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return this.measurePolicy.minIntrinsicHeight(intrinsicMeasureScope, SizeKt.contentsOf(intrinsicMeasureScope), i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return this.measurePolicy.minIntrinsicWidth(intrinsicMeasureScope, SizeKt.contentsOf(intrinsicMeasureScope), i);
    }

    @Override
    public final String toString() {
        // The printed name carries an Impl suffix that differs from this class name.
        return "MultiContentMeasurePolicyImpl(measurePolicy=" + this.measurePolicy + ")";
    }
}
