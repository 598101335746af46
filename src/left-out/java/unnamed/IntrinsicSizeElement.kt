/*
 * Modifier element with no fields that creates or updates an IntrinsicSizeNode set to Min with
 * enforceIncoming on; every instance is equal to every other and all share one hash built from
 * those constants.
 */
package unnamed

internal class IntrinsicSizeElement : ModifierElement() {
    override fun create(): ModifierNode {
        val node = IntrinsicSizeNode(0)
        node.size = IntrinsicSizeMode.Min
        node.enforceIncoming = true
        return node
    }

    override fun update(target: ModifierNode) {
        val node = target as IntrinsicSizeNode
        node.size = IntrinsicSizeMode.Min
        node.enforceIncoming = true
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is IntrinsicSizeElement
    }

    override fun hashCode(): Int {
        return java.lang.Boolean.hashCode(true) + (IntrinsicSizeMode.Min.hashCode() * 31)
    }
}
