/*
 * Node that calls onSizeChanged only when the packed size differs from the last one seen, then
 * records the new size, so repeated equal sizes are ignored.
 */
package unnamed;

public final class SizeChangeNode extends ModifierNode implements SizeAwareNode {
    public OneArgFunction onSizeChanged;
    public long lastSize;

    @Override
    public final void setSize(long j) {
        if (!PackedSize.equal(this.lastSize, j)) {
            this.onSizeChanged.invoke(new PackedSize(j));
            this.lastSize = j;
        }
    }

    @Override
    public final boolean isPointerInputEnabled() {
        return true;
    }
}
