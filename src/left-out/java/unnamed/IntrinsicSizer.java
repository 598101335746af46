/*
 * Intrinsic size queries: width queries need only the density context, while height queries also
 * take a layout direction.
 */
package unnamed;

public interface IntrinsicSizer {
    int minIntrinsicWidth(DensityContext other);
    int minIntrinsicHeight(DensityContext other, LayoutDirectionEnum layoutDir);

    int maxIntrinsicWidth(DensityContext other);
    int maxIntrinsicHeight(DensityContext other, LayoutDirectionEnum layoutDir);
}
