/*
 * Runs one of two Toolbar actions as a Runnable, picked by classId.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    public final int classId;
    public final Toolbar toolbar;

    /**
     * The classId is fixed at construction, so a given instance always runs the same action.
     */
    public ToolbarRunnable(Toolbar toolbar, int classId) {
        this.classId = classId;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int i = this.classId;
        Toolbar toolbar = this.toolbar;
        switch (i) {
            case 0:
                // collapses the currently expanded action view, if any
                ww5 presenter = toolbar.b0;
                // Either link may be null, and then nothing is collapsed.
                hl3 menuItem = presenter == null ? null : presenter.n;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                return;
            // Every classId other than 0 lands here.
            default:
                toolbar.m();
                return;
        }
    }
}
