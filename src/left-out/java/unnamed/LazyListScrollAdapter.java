/*
 * Adapts an aa4 list state to LayoutMetrics. It reports the viewport extent along the scroll axis,
 * the current scroll offset, the visible span and the maximum scroll offset, scrolls to an index,
 * and gives an item-count range whose direction follows reverse. Each call reads the state's
 * layout info afresh and keeps no values between calls.
 */
package unnamed;

public final class LazyListScrollAdapter implements LayoutMetrics {

    public final aa4 state;
    public final boolean reverse;

    public LazyListScrollAdapter(aa4 state, boolean reverse) {
        this.state = state;
        this.reverse = reverse;
    }

    @Override
    public final int getColumnCount() {
        // the packed size holds width in the high and height in the low 32 bits
        return (int) (state.layoutInfo().orientation == m64.Vertical ? state.layoutInfo().viewportSize() & 4294967295L : state.layoutInfo().viewportSize() >> 32);
    }

    @Override
    public final float getScale() {
        return ComposerSetters.scrollOffset(state);
    }

    @Override
    public final Object getItemContent(int index, Continuation2 continuation) {
        Object result = aa4.scrollToItem(state, index, continuation);
        // The suspended marker is passed up so the caller suspends; otherwise the scroll has
        // already finished and UnitValue is returned.
        if (result == bz0.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final int getRowCount() {
        // Example: startOffset 0 and endOffset 1080 give 1080.
        return -state.layoutInfo().startOffset + state.layoutInfo().endOffset;
    }

    @Override
    public final float getDensity() {
        return ScrollMath.maxScrollOffset(state.layoutInfo(), state.itemCount());
    }

    @Override
    public final ul0 getSpec() {
        // reverse swaps the ends: with 12 items it gives (12, 1) instead of (1, 12).
        if (reverse) {
            return new ul0(state.itemCount(), 1);
        }
        return new ul0(1, state.itemCount());
    }
}
