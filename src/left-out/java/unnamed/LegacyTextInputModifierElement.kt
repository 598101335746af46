/*
 * Holds the service adapter, field state and selection manager for a legacy text input node, and
 * creates or updates a LegacyTextInputNode from them. equals compares the adapter with == but
 * requires the state and manager to be the same instances. setState moves an attached node from
 * its old adapter to the new one, stopping the old input session first.
 */
package unnamed

internal class LegacyTextInputModifierElement(
    val serviceAdapter: TextInputServiceAdapter,
    val legacyTextFieldState: LegacyFieldState,
    val textFieldSelectionManager: SelectionManager,
) : StateSource() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LegacyTextInputModifierElement) {
            if (serviceAdapter == other.serviceAdapter) {
                // A distinct but equal state or manager still makes the elements unequal.
                if (legacyTextFieldState !== other.legacyTextFieldState) return false
                return textFieldSelectionManager === other.textFieldSelectionManager
            }
        }
        return false
    }

    override fun getState(): ModifierNode {
        val state = legacyTextFieldState
        val manager = textFieldSelectionManager
        val adapter = serviceAdapter
        return LegacyTextInputNode(adapter, state, manager)
    }

    override fun hashCode(): Int {
        val adapterHash = serviceAdapter.hashCode() * 31
        val stateHash = (legacyTextFieldState.hashCode() + adapterHash) * 31
        return textFieldSelectionManager.hashCode() + stateHash
    }

    override fun setState(node: ModifierNode) {
        val inputNode = node as LegacyTextInputNode
        // An attached node first has the old adapter's session stopped and is detached from that
        // adapter; a node that is not attached only takes the new references.
        if (inputNode.isAttached) {
            (inputNode.serviceAdapter as InputSessionOwner).stopInputSession()
            inputNode.serviceAdapter.detachNode(inputNode)
        }
        val adapter = serviceAdapter
        inputNode.serviceAdapter = adapter
        if (inputNode.isAttached) {
            // An adapter may point to only one node, so finding another node already set is
            // reported as an illegal state before this node is linked.
            if (adapter.textInputModifierNode != null) {
                InlineChecks.illegalState("Expected textInputModifierNode to be null")
            }
            adapter.textInputModifierNode = inputNode
        }
        // The state and manager are replaced whether or not the node is attached.
        inputNode.legacyTextFieldState = legacyTextFieldState
        inputNode.textFieldSelectionManager = textFieldSelectionManager
    }

    override fun toString(): String {
        return "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=" + serviceAdapter + ", legacyTextFieldState=" + legacyTextFieldState + ", textFieldSelectionManager=" + textFieldSelectionManager + ")"
    }
}
