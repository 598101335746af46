/*
 * Describes a border by a shape and a width: create builds a BorderNode with both values copied
 * in, update copies them onto an existing node, and equals and hashCode are both based on these
 * two values.
 */
package unnamed

internal class BorderElement(val shape: NodeShape, val width: Float) :
    NodeElement<BorderNode>() {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is BorderElement) {
                // Shape is compared by identity, width by value.
                if (shape === other.shape && width == other.width) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun create() = BorderNode().apply {
        shape2 = shape
        width2 = width
    }

    override fun update(node: BorderNode) {
        node.shape2 = shape
        node.width2 = width
    }

    override fun hashCode(): Int {
        var result = shape.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }
}
