/*
 * A read-only view of a grid's density, scale, row and column counts and spec, plus an
 * item-content lookup by index that takes a continuation.
 */
package unnamed;

public interface LayoutMetrics {
    float getDensity();

    Object getItemContent(int i, Continuation2 continuation);

    int getColumnCount();

    GridSpec getSpec();

    float getScale();

    int getRowCount();
}
