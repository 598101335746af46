/*
 * a64 subclass whose layout step only seeks the measure scope to position 0. A single DEFAULT
 * instance built with 0, 0 and 3 is shared.
 */
package unnamed;

public final class DefaultOffsetModifier extends a64 {
    public static final DefaultOffsetModifier DEFAULT = new DefaultOffsetModifier(0, 0, 3);

    public DefaultOffsetModifier(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void applyLayout(LayoutScope layoutScope, Constraints2 constraints, MeasureScope2 measureScope, l21 measurable, ItemProvider itemProvider) {
        measureScope.seek(0);
    }
}
