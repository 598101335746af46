/*
 * Layout node that measures its child against the combined measurer's max intrinsic width. It
 * reports the child's measured width and a height equal to that intrinsic width. updateInsets must
 * run before measure, because it builds combinedMeasurer from primaryMeasurer and the ancestor
 * insets and then requests remeasurement; measure reads that field without a null check.
 */
package unnamed;

public final class IntrinsicMeasureNode extends InsetsModifierNode implements IntrinsicMeasurePolicy {
    public IntrinsicSizer primaryMeasurer;
    public InsetsRule stateSource;
    public IntrinsicSizer combinedMeasurer;

    @Override
    public final IntrinsicSizer adjustInsets(IntrinsicSizer primaryMeasurer) {
        return primaryMeasurer;
    }

    @Override
    public final void updateInsets() {
        IntrinsicSizer primaryMeasurer = this.primaryMeasurer;
        IntrinsicSizer secondaryMeasurer = ancestorInsets;
        this.combinedMeasurer = new CombinedInsets(primaryMeasurer, secondaryMeasurer);
        super.updateInsets();
        PaddingModifier.invalidateMeasurement(this);
    }

    @Override
    public final fk3 measure(gk3 measureScope, MeasurableNode measurable, long constraints) {
        IntrinsicSizer measurer = this.combinedMeasurer;
        int width = measurer.maxIntrinsicWidth(measureScope);
        EmptyModifier modifier = EmptyModifier.INSTANCE;

        // A zero intrinsic width skips measuring the child and reports a 0 by 0 layout with
        // nothing placed.
        if (width == 0) {
            return measureScope.L(0, 0, modifier, new NoPlacement(1));
        }

        MeasuredPlaceable placeable = measurable.measure(dw0.a(constraints, 0, 0, width, width, 3));

        return measureScope.L(placeable.width, width, modifier, new PlaceAction(placeable, 2));
    }
}
