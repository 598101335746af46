/*
 * Modifier element carrying the enabled flag, an interaction source handle, the inverted flag, a
 * semantic role and a click callback for a SurfaceModifierNode. create builds a node from these
 * values, and update copies them onto an existing node, invalidating semantics only when enabled
 * actually changes. equals and hashCode use the same five fields, comparing onClick by identity.
 */
package unnamed

internal class SurfaceModifierElement(
    val enabled: Boolean,
    val shape: InteractionSourceHandle?,
    val inverted: Boolean,
    val padding: SemanticRole,
    val onClick: OneArgFunction
) : ModifierElement() {
    override fun create(): ModifierNode = SurfaceModifierNode(
        enabled, shape, inverted, padding, onClick
    )

    override fun update(target: ModifierNode) {
        val node = target as SurfaceModifierNode
        if (node.enabled != enabled) {
            node.enabled = enabled
            SemanticsInvalidation.invalidateSemantics(node)
        }
        node.onClick = onClick
        val oldShape = node.clickHandler
        val curShape = shape
        val curInverted = inverted
        // The node's clickHandler is read before updateCommon runs and is passed as the last
        // argument, with null and false filling the slots this element does not supply.
        node.updateCommon(curShape, null, false, curInverted, null, padding, oldShape)
    }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` == null || `object` !is SurfaceModifierElement) return false
        return enabled == `object`.enabled
                && EqualityUtils.areEqual(shape, `object`.shape)
                && inverted == `object`.inverted
                && padding == `object`.padding
                && onClick === `object`.onClick
    }

    override fun hashCode(): Int {
        var result = java.lang.Boolean.hashCode(enabled) * 31
        result = (result + (shape?.hashCode() ?: 0)) * 961
        result = BooleanHashing.combine(result, false, 31)
        result = BooleanHashing.combine(result, inverted, 31)
        result = IntHashing.combine(padding.value, result, 31)
        return onClick.hashCode() + result
    }
}
