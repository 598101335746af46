/*
 * Passes a shared ScreenState together with a content scope to one of three content functions.
 * Kind 0 goes to the boarding screen, kind 1 to the element popup, and any other kind to the focus
 * start overlay.
 */
package unnamed;

import com.welrovan.hype.components.focus.FocusStartOverlayKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.home.components.ElementPopupScaffoldKt;

public final class ScreenLambda implements OneArgFunction {

    public final int kind;
    public final ScreenState state;

    public ScreenLambda(ScreenState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Every kind casts the argument to ContentScope, so any other argument type fails
                // with ClassCastException.
                ContentScope screen = (ContentScope)arg;
                return BoardingScreenKt.boardingContent(this.state, screen);
            case 1:
                ContentScope mode = (ContentScope)arg;
                return ElementPopupScaffoldKt.popupContent(this.state, mode);
            default:
                ContentScope it = (ContentScope)arg;
                return FocusStartOverlayKt.overlayContent(this.state, it);
        }
    }
}
