/*
 * Describes a background drawn with a color or brush inside a shape, and builds or updates a
 * BackgroundNode from those values. getState fills a fresh node, while setState copies the values
 * onto an existing node and then refreshes it. equals compares color through ColorUtils and
 * compares brush, alpha and shape directly.
 */
package unnamed

internal class BackgroundElement(
    val color: Long = ColorUtils.unspecified,
    brush: BrushVariant? = null,
    val shape: Shape,
) : StateSource() {
    val brush: Brush? = brush
    /**
     * Always 1.0F, because no constructor parameter sets it, so two elements never differ in
     * alpha.
     */
    val alpha: Float = 1.0F

    override fun equals(other: Any?): Boolean {
        if (other !is BackgroundElement) return false
        return ColorUtils.colorEquals(color, other.color) && brush == other.brush && alpha == other.alpha && shape == other.shape
    }

    override fun getState(): ModifierNode {
        val node = BackgroundNode()
        node.color = color
        node.brush = brush
        node.alpha = alpha
        node.shape = shape
        node.size = 9205357640488583168L
        return node
    }

    override fun hashCode(): Int {
        val colorHash = color.hashCode() * 31
        val currentBrush = brush
        val result = TextAndHashHelpers.combineHashFloat((colorHash + (currentBrush?.hashCode() ?: 0)) * 31, 31, alpha)
        return shape.hashCode() + result
    }

    override fun setState(node: ModifierNode) {
        val backgroundNode = node as BackgroundNode
        backgroundNode.color = color
        backgroundNode.brush = brush
        backgroundNode.alpha = alpha
        val previousShape = backgroundNode.shape
        val newShape = shape
        // Shapes are compared with equals, so an equal but distinct shape instance does not
        // trigger onShapeChanged.
        if (previousShape != newShape) {
            backgroundNode.shape = newShape
            Composables.onShapeChanged(backgroundNode)
        }
        // The refresh runs on every update, even when only the color, brush or alpha changed.
        BackgroundModifier.refresh(backgroundNode)
    }
}
