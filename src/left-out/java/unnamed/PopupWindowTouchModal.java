/*
 * Static helper that passes the flag straight to the given PopupWindow's setTouchModal.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowTouchModal {
    public static void applyTouchModal(PopupWindow popupWindow, boolean touchable) {
        popupWindow.setTouchModal(touchable);
    }
}
