/*
 * Value type that holds a vertical bias and turns it into an offset within free space.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float f) {
        this.bias = f;
    }

    /**
     * Maps bias -1, 0 and 1 to the start, middle and end of the gap i2 - i. For example,
     * biasedOffset(40, 100) with bias 0 gives round(1 * 30) = 30.
     */
    public final int biasedOffset(int i, int i2) {
        return Math.round((this.bias + 1.0f) * ((i2 - i) / 2.0f));
    }

    @Override // java.lang.Object
    final public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalBias)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with Float.hashCode.
        return Float.compare(this.bias, ((VerticalBias)obj).bias) == 0;
    }

    @Override // java.lang.Object
    final public int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override // java.lang.Object
    final public String toString() {
        return BeanFactories.appendFloat(new StringBuilder("Vertical(bias="), this.bias, ')');
    }
}
