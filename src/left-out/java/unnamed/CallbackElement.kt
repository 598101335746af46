/*
 * Modifier element that creates a CallbackNode holding the callback and, on update, stores the new
 * callback on the node before passing it to UiInternals.updateCallback; two elements are equal
 * only when they share the same callback instance.
 */
package unnamed

internal class CallbackElement(
    val callback: OneArgFunction,
) : ModifierElement() {
    override fun create(): ModifierNode = CallbackNode(callback)

    override fun update(target: ModifierNode) {
        val node = target as CallbackNode
        UiInternals.updateCallback(node, callback.also { node.callback = it })
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CallbackElement && callback === other.callback
    }
}
