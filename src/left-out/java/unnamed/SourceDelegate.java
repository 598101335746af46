/*
 * Rectangle source that answers every currentValue request with the wrapped source's current
 * bounds. The source must be a BoundsNode for the cast to succeed.
 */
package unnamed;

public final class SourceDelegate extends RectSource {
    public final BoundsSource source;

    public SourceDelegate(BoundsSource source) {
        this.source = source;
    }

    @Override
    public final Rect2 currentValue() {
        return ((BoundsNode) this.source).currentBounds();
    }
}
