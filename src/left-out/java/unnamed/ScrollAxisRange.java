/*
 * Describes one scroll axis with functions that read the current value and the maximum on demand,
 * plus a reverse-scrolling flag.
 */
package unnamed;

public final class ScrollAxisRange {
    public final boolean reverseScrolling;
    public final ZeroArgFunction maxValue;
    public final ZeroArgFunction value;

    public ScrollAxisRange(boolean z, ZeroArgFunction value, ZeroArgFunction maxValue) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = z;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Calls both functions each time, so it shows live values; each must return a Number or
        // the cast throws.
        return "ScrollAxisRange(value=" + ((Number) this.value.invoke()).floatValue() + ", maxValue=" + ((Number) this.maxValue.invoke()).floatValue() + ", reverseScrolling=" + this.reverseScrolling + ")";
    }
}
