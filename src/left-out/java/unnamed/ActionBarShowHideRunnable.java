/*
 * Runnable that animates the overlay layout's bar view vertically. Variant 0 slides it back to
 * translationY 0, and any other variant slides it up by its own height.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarShowHideRunnable implements Runnable {

    public final int variant;
    public final ActionBarOverlayLayout layout;

    public ActionBarShowHideRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.variant = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
                actionBarOverlayLayout.c();
                actionBarOverlayLayout.I = actionBarOverlayLayout.p.animate().translationY(0.0f).setListener(actionBarOverlayLayout.J);
                return;
            default:
                ActionBarOverlayLayout actionBarOverlayLayout2 = this.layout;
                actionBarOverlayLayout2.c();
                // The negative height moves the bar upward, so a 120 px bar ends at translationY
                // -120.
                actionBarOverlayLayout2.I = actionBarOverlayLayout2.p.animate().translationY(-this.layout.p.getHeight()).setListener(actionBarOverlayLayout2.J);
                return;
        }
    }
}
