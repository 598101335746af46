/*
 * Provides default min and max intrinsic width and height queries on top of a single measure
 * method. Each default wraps the measurables in an IntrinsicMeasurableWrapper tagged with the min
 * or max mode and the dimension. It then builds a packed constraints value from the incoming size
 * and calls measure with a scope that carries the caller's layout direction. Finally it reads back
 * only one dimension of the result. Implementers supply only measure, and the four defaults differ
 * just in mode, dimension and constraint slot.
 */
package unnamed;

public interface IntrinsicMeasurePolicy extends ModifierElement {

    /**
     * Only the width of the measured result is returned; its height is discarded.
     */
    default int maxIntrinsicWidth(IntrinsicsScope nodeCoordinator, MeasurableItem list, int numExtrusions) {
        MeasureDimension dimension = MeasureDimension.Width;
        MinMaxMode mode = MinMaxMode.Max;
        IntrinsicMeasurableWrapper wrapper = new IntrinsicMeasurableWrapper(list, mode, dimension, 2);
        // For width queries the size goes in the fourth createConstraints argument with trailing
        // value 7, while height queries put it in the second with 13; each slot stays paired with
        // its own trailing value.
        long constraints = ConstraintsUtil.createConstraints(0, 0, 0, numExtrusions, 7);
        // The caller's scope is rewrapped together with its own layout direction before it is
        // handed to measure.
        Direction layoutDirection = nodeCoordinator.getLayoutDirection();
        return measure(new ScopeWithDirection(nodeCoordinator, layoutDirection), wrapper, constraints).getWidth();
    }

    default int maxIntrinsicHeight(IntrinsicsScope nodeCoordinator, MeasurableItem list, int numExtrusions) {
        MeasureDimension dimension = MeasureDimension.Height;
        MinMaxMode mode = MinMaxMode.Max;
        IntrinsicMeasurableWrapper wrapper = new IntrinsicMeasurableWrapper(list, mode, dimension, 2);
        long constraints = ConstraintsUtil.createConstraints(0, numExtrusions, 0, 0, 13);
        Direction layoutDirection = nodeCoordinator.getLayoutDirection();
        return measure(new ScopeWithDirection(nodeCoordinator, layoutDirection), wrapper, constraints).getHeight();
    }

    /**
     * Identical to maxIntrinsicHeight except that MinMaxMode.Min is given to the wrapper.
     */
    default int minIntrinsicHeight(IntrinsicsScope nodeCoordinator, MeasurableItem list, int numExtrusions) {
        MeasureDimension dimension = MeasureDimension.Height;
        MinMaxMode mode = MinMaxMode.Min;
        IntrinsicMeasurableWrapper wrapper = new IntrinsicMeasurableWrapper(list, mode, dimension, 2);
        long constraints = ConstraintsUtil.createConstraints(0, numExtrusions, 0, 0, 13);
        Direction layoutDirection = nodeCoordinator.getLayoutDirection();
        return measure(new ScopeWithDirection(nodeCoordinator, layoutDirection), wrapper, constraints).getHeight();
    }


    default int minIntrinsicWidth(IntrinsicsScope nodeCoordinator, MeasurableItem list, int numExtrusions) {
        MeasureDimension dimension = MeasureDimension.Width;
        MinMaxMode mode = MinMaxMode.Min;
        IntrinsicMeasurableWrapper wrapper = new IntrinsicMeasurableWrapper(list, mode, dimension, 2);
        long constraints = ConstraintsUtil.createConstraints(0, 0, 0, numExtrusions, 7);
        Direction layoutDirection = nodeCoordinator.getLayoutDirection();
        return measure(new ScopeWithDirection(nodeCoordinator, layoutDirection), wrapper, constraints).getWidth();
    }

    /**
     * The single abstract method; each intrinsic default calls it with a wrapper around the
     * measurables and a packed long constraints value, then reads one dimension of the result.
     */
    MeasuredLayout measure(MeasuringScope measureScope, MeasurableItem list, long j);
}
