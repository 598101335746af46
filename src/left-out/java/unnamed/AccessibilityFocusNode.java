/*
 * Fills accessibility focus info from the node's host view: it is focusable only while the node is
 * attached and the view has focusable content, and it gets the focused descendant's rect when one
 * exists.
 */
package unnamed;

import android.view.View;

public final class AccessibilityFocusNode extends ModifierNode implements FocusInfoNode {
    public AccessibilityFocusNode() {
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(FocusInfo info) {
        View view = ScaffoldKt.requireView(this);
        info.setFocusable(node.attached && ScaffoldKt.requireView(this).hasFocusable());
        View focusedChild = view.findFocus();
        if (focusedChild != null) {
            info.setFocusedRect(FocusRects.between(focusedChild, view));
        }
    }
}
