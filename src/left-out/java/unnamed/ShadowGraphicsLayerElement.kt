/*
 * Describes a shadow layer by elevation, shape, clip and two colors, and builds or updates a
 * LayerBlockNode whose block is an ElementLambda bound to this element. equals compares elevation
 * and colors through their helpers and compares shape and clip directly; hashCode mixes all five
 * values.
 */
package unnamed

class ShadowGraphicsLayerElement(
    val elevation: Float,
    val shape: Shape,
    val clip: Boolean,
    val ambientColor: Long,
    val spotColor: Long,
) : StateSource() {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ShadowGraphicsLayerElement) {
                if (DpValue.dpEquals(elevation, other.elevation) && shape == other.shape && clip == other.clip && ColorUtils.colorEquals(ambientColor, other.ambientColor) && ColorUtils.colorEquals(spotColor, other.spotColor)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun getState(): ModifierNode {
        return LayerBlockNode(ElementLambda(3, this))
    }

    override fun hashCode(): Int {
        val elevationHash = elevation.hashCode() * 31
        val withClip = HashUtils.combineBoolean((shape.hashCode() + elevationHash) * 31, clip, 31)
        val withAmbient = HashUtils.combineLong(ambientColor, withClip, 31)
        return spotColor.hashCode() + withAmbient
    }

    override fun setState(node: ModifierNode) {
        val layerNode = node as LayerBlockNode
        // A new lambda is created on every update, even when no value changed, and then passed to
        // NodeUpdates along with the node.
        val block = ElementLambda(3, this)
        layerNode.layerBlock = block
        NodeUpdates.updateLayerBlock(layerNode, block)
    }

    override fun toString(): String {
        val builder = StringBuilder("ShadowGraphicsLayerElement(elevation=")
        builder.append(DpValue.toDpString(elevation))
        builder.append(", shape=")
        builder.append(shape)
        builder.append(", clip=")
        builder.append(clip)
        builder.append(", ambientColor=")
        // Receives ambientColor, the ", spotColor=" label and the builder before the spot color is
        // appended, so the label must not be added again here.
        TextAndHashHelpers.appendTimestamp(ambientColor, ", spotColor=", builder)
        return builder.append(ColorUtils.colorToString(spotColor)).append(')').toString()
    }
}
