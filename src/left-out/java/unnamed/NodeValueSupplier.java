/*
 * Supplies either a node holder's current value or a focus rectangle for its focus target, chosen
 * by id.
 */
package unnamed;

public final class NodeValueSupplier implements ZeroArgFunction {
    public final int id;
    public final NodeHolder node;

    public NodeValueSupplier(NodeHolder holder, int n) {
        this.id = n;
        this.node = holder;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        NodeHolder node = this.node;
        switch (id) {
            case 0:
                // Id 0 returns the current field unchanged.
                return node.current;
            default: {
                FocusTarget target = node.focusTarget;
                boolean attached = ((ModifierNode)target).node.isAttached;
                // Stays null when the target is detached or its focus state reports no focus.
                Rect rect = null;
                if (attached) {
                    FocusState state = target.getFocusState();
                    if (state.hasFocus()) {
                        // A focused target measures its own rect. Otherwise the owner's active
                        // focus target is measured relative to this target's coordinates, and the
                        // result is null when no target is active.
                        if (state.isFocused()) {
                            rect = target.focusRect(null);
                        } else {
                            FocusTarget focused = ((FocusController)((OwnerView)NodeLookup.requireOwner(target)).getFocusOwner()).getActiveFocusTarget();
                            if (focused != null) {
                                rect = focused.focusRect(NodeLookup.requireCoordinates(target));
                            }
                        }
                    }
                }
                return rect;
            }
        }
    }
}
