/*
 * Keeps a width, an f90 and a CoroutineScopeHolder, and at construction registers through T0 a jb0
 * built from a new kb0 and an r0 over this. A0 passes the coordinator and the current
 * rtlSupportConfig to t65.i, so reassigning that field affects later calls; I0 and k both return
 * false.
 */
package unnamed;

public final class SettingsPanelItem extends ViewModelBase implements k65 {
    public p60 controller;
    public float contentWidth;
    public f90 fillPadding;
    public CoroutineScopeHolder rtlSupportConfig;
    public final jb0 contentHolder;

    public SettingsPanelItem(float width, f90 brush, CoroutineScopeHolder backgroundPainter) {
        this.contentWidth = width;
        this.fillPadding = brush;
        this.rtlSupportConfig = backgroundPainter;
        r0 drawBlock = new r0(10, this);
        jb0 holder = new jb0(new kb0(), drawBlock);
        T0(holder);
        this.contentHolder = holder;
    }

    @Override
    public final void A0(v65 nodeCoordinator) {
        t65.i(nodeCoordinator, this.rtlSupportConfig);
    }

    @Override
    public final boolean I0() {
        return false;
    }

    @Override
    public final boolean k() {
        return false;
    }
}
