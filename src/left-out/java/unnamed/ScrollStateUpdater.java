/*
 * When invoked, writes into owner.P0(): it clears e and stores start and end into n and o, then
 * hands that same object to the callback read from source.e.e().
 */
package unnamed;

public final class ScrollStateUpdater extends g13 implements w92 {
    public final long end;
    public final jf3 owner;
    public final kf4 source;
    public final long start;

    public ScrollStateUpdater(jf3 owner, long start, long end, kf4 source) {
        super(0);
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        this.owner.P0().e = false;
        this.owner.P0().n = this.start;
        this.owner.P0().o = this.end;
        y92 callback = this.source.e.e();
        jf3 target = this.owner;
        // With no callback, only the fields are updated.
        if (callback != null) {
            callback.invoke(target.P0());
        }
        return y26.a;
    }
}
