/*
 * Captures every argument for b61.c and replays them on each invoke with the composer it is given.
 */
package unnamed;

public final class TimelineRenderLambda implements ma2 {
    public final Long selectedId;
    public final long timeMillis;
    public final y92 onPrimary;
    public final y92 onSecondary;
    public final cc0 scope;
    public final ut2 clock;
    public final s41 colorScheme;
    public final o41 layoutSpec;
    public final m41 styleSpec;
    public TimelineRenderLambda(Long selectedId, long timeMillis, y92 onPrimary, y92 onSecondary, cc0 scope, ut2 clock, s41 colorScheme, o41 layoutSpec, m41 styleSpec, int flags) {
        this.selectedId = selectedId;
        this.timeMillis = timeMillis;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.scope = scope;
        this.clock = clock;
        this.colorScheme = colorScheme;
        this.layoutSpec = layoutSpec;
        this.styleSpec = styleSpec;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        vs0 composer = (vs0) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer only has to be non-null, since getClass throws otherwise. The
        // changed flags passed on are always no0.U(1), not the caller's value.
        b61.c(this.selectedId, this.timeMillis, this.onPrimary, this.onSecondary, this.scope, this.clock, this.colorScheme, this.layoutSpec, this.styleSpec, composer, no0.U(1));
        // Returns the shared unit value y26.a whatever b61.c produced.
        return y26.a;
    }
}
