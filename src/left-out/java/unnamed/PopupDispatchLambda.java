/*
 * One-argument callback that takes a zt2 offset and returns one of four offset computations over
 * the shared vt2 popup state. The variant set at construction picks the computation: 0 and 1 use
 * CardRevealPopupKt, and the rest use Drawer2ItemPopupKt.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.home.components.CardRevealPopupKt;

public final class PopupDispatchLambda implements y92 {
    public final int variant;
    public final vt2 popupState;

    public final Object invoke(Object obj) {
        zt2 offset = (zt2) obj;
        switch (this.variant) {
            case 0:
                return CardRevealPopupKt.copyOffsetFromOrigin(this.popupState, offset);
            case 1:
                return CardRevealPopupKt.copyOffsetFromOriginAlt(this.popupState, offset);
            case 2:
                return Drawer2ItemPopupKt.originCenterOffset(this.popupState, offset);
            // Variant 3, and any value above 2, takes this branch.
            default:
                return Drawer2ItemPopupKt.originCenterOffsetForAnim(this.popupState, offset);
        }
    }

    public PopupDispatchLambda(vt2 popupState, int i) {
        this.variant = i;
        this.popupState = popupState;
    }
}
