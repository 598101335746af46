/*
 * State for a draggable slider over a float range, with optional evenly spaced ticks. The value
 * lives in valueState, and dragBy moves a pixel-space fraction that is snapped to a tick and
 * mapped back into the range. If callback is set, new values are sent to it; otherwise setValue
 * snaps the value and stores it. Orientation is fixed at horizontal, so dragBy reads the start
 * offset and start limit states.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;

public final class SliderState implements DraggableState {
    public final DragMutex dragState;
    public final MutableFloatState fractionState;
    public final int steps;
    public final MutableFloatState valueState;
    public final boolean snapToSteps;
    public final float[] tickFractions;
    public final FloatRange range;
    public final MutableFloatState offsetState;
    /**
     * Integer pixel states that dragBy uses to compute the draggable extent.
     */
    public final MutableIntState startOffsetState = androidx.compose.runtime.d.g(0);
    public final MutableIntState endOffsetState = androidx.compose.runtime.d.g(0);
    public final MutableIntState startLimitState = androidx.compose.runtime.d.g(0);
    public final MutableIntState endLimitState = androidx.compose.runtime.d.g(0);
    public final Orientation orientation = Orientation.Horizontal;
    public final MutableState isDragging = androidx.compose.runtime.d.j(Boolean.FALSE);
    public final PermissionRowCallback dragListener = new PermissionRowCallback(27, this);
    public final DragEndCallback onDragStopped;
    public boolean rawDragging;
    public Function1 callback;

    public SliderState(float initialValue, int tickCount, FloatRange range) {
        this.steps = tickCount;
        this.range = range;
        this.valueState = androidx.compose.runtime.d.f(initialValue);
        this.snapToSteps = true;
        // Tick positions as fractions of the track, both ends included.
        float[] tickFractions;
        // With zero ticks the array is empty. With 3 ticks there are 5 entries: 0, 0.25, 0.5, 0.75
        // and 1.
        if (tickCount == 0) {
            tickFractions = new float[0];
        } else {
            int size = tickCount + 2;
            tickFractions = new float[size];
            for (int i = 0; i < size; i++) {
                tickFractions[i] = ((float) i) / ((float)(tickCount + 1));
            }
        }
        this.tickFractions = tickFractions;

        SimpleFloatRange bounds = (SimpleFloatRange) range;
        float min = bounds.start;
        float max = bounds.end;
        float span = max - min;
        float coerced = MathHelpers.lerp(0.0f, 0.0f,
                RangeHelpers.coerceIn(span == 0.0f ? 0.0f : (initialValue - min) / span, 0.0f, 1.0f));
        this.fractionState = androidx.compose.runtime.d.f(coerced);
        this.offsetState = androidx.compose.runtime.d.f(0.0f);
        this.onDragStopped = new DragEndCallback(this, 1);
        this.dragState = new DragMutex();
    }

    @Override
    public final Object drag(MutatePriority mutatePriority, CoroutineContinuation block) {
        // Runs the drag block inside a coroutine scope. It returns the suspension marker if the
        // scope suspended, and Unit otherwise.
        Object result = CoroutineScopeKt.coroutineScope(new ScopedSuspendLambda(this, mutatePriority, null, 11), block);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final void dragBy(float dragDelta) {
        float maxPx;
        float minPx;
        if (orientation == Orientation.Vertical) {
            // The upper bound is the offset minus half the limit, but never below 0. The lower
            // bound is half the limit, capped at the upper bound, so min never exceeds max. For
            // example, an offset of 300 and a limit of 40 give 20 to 280.
            maxPx = Math.max(((IntStateImpl) endOffsetState).getIntValue() - (((IntStateImpl) endLimitState).getIntValue() / 2.0f), 0.0f);
            minPx = Math.min(((IntStateImpl) endLimitState).getIntValue() / 2.0f, maxPx);
        } else {
            maxPx = Math.max(((IntStateImpl) startOffsetState).getIntValue() - (((IntStateImpl) startLimitState).getIntValue() / 2.0f), 0.0f);
            minPx = Math.min(((IntStateImpl) startLimitState).getIntValue() / 2.0f, maxPx);
        }

        MutableFloatState fraction = fractionState;
        FloatStateImpl fracState = (FloatStateImpl) fraction;
        // Adds the drag delta to the fraction, folds in any pending offset, and then resets the
        // offset to 0 so that it is used only once.
        float newRawFraction = fracState.getFloatValue() + dragDelta;
        MutableFloatState ofs = offsetState;
        fracState.setFloatValue(((FloatStateImpl) ofs).getFloatValue() + newRawFraction);
        ((FloatStateImpl) ofs).setFloatValue(0.0f);

        // The result is snapped to the nearest tick within the pixel bounds, normalized, and
        // mapped to the range. In a range of 0 to 10 with bounds 20 to 280, a snap of 150 gives
        // 130/260 = 0.5, which is 5. Equal bounds map to the range start.
        float nearestFraction = SliderMath.snapValueToTick(fracState.getFloatValue(), tickFractions, minPx, maxPx);
        SimpleFloatRange r = (SimpleFloatRange) range;
        float newValue = MathHelpers.lerp(r.start, r.end,
                RangeHelpers.coerceIn(maxPx - minPx == 0.0f ? 0.0f : (nearestFraction - minPx) / (maxPx - minPx), 0.0f, 1.0f));
        // Updates happen only on a real change. When a callback is set it replaces setValue, so
        // valueState changes only if the callback writes it.
        if (newValue != getValue()) {
            if (callback != null) {
                callback.invoke(newValue);
            } else {
                setValue(newValue);
            }
        }
    }

    public final float getFraction() {
        SimpleFloatRange r = (SimpleFloatRange) range;
        float min = r.start;
        float max = r.end;
        // The value is clamped to the range and normalized to 0..1, and a zero-width range gives
        // 0. For example, a value of 5 in the range 2 to 6 gives 0.75.
        float clamped = RangeHelpers.coerceIn(getValue(), r.start, r.end);
        float span = max - min;
        return RangeHelpers.coerceIn(span == 0.0f ? 0.0f : (clamped - min) / span, 0.0f, 1.0f);
    }

    public final float getValue() {
        return ((FloatStateImpl) valueState).getFloatValue();
    }

    public final void setValue(float value) {
        // snapToSteps is set to true by the constructor, so every value is first clamped, with 12
        // in a range of 0 to 10 becoming 10, and then snapped to a tick.
        if (snapToSteps) {
            SimpleFloatRange r = (SimpleFloatRange) range;
            float min = r.start;
            float max = r.end;
            value = SliderMath.snapValueToTick(RangeHelpers.coerceIn(value, min, max), tickFractions, r.start, r.end);
        }
        ((FloatStateImpl) valueState).setFloatValue(value);
    }
}
