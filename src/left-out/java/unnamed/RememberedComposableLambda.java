/*
 * Holds every argument of one od5.a call so the call can be replayed later with a supplied
 * composer. Each invoke passes the stored values unchanged except changed, which gets its low bit
 * set and then goes through no0.U.
 */
package unnamed;

public final class RememberedComposableLambda implements ma2 {
    public final xc5 colors;
    public final rk0 content;
    public final boolean enabled;
    public final int flags;
    public final lp3 modifier;
    public final float separatorThickness;
    public final y92 separatorView;
    public final qs3 shape;
    public final int changed;
    public final int defaultFlags;

    public RememberedComposableLambda(float separatorThickness, y92 separatorView, lp3 modifier, boolean enabled, rk0 content, int flags, xc5 colors, qs3 shape, int changed, int defaultFlags) {
        super();
        this.separatorThickness = separatorThickness;
        this.separatorView = separatorView;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.flags = flags;
        this.colors = colors;
        this.shape = shape;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        vs0 composer = (vs0)object;
        ((Integer)object2).getClass();
        // For example, a stored changed of 6 becomes 7 before no0.U.
        int updatedChanged = no0.U(this.changed | 1);
        od5.a(this.separatorThickness, this.separatorView, this.modifier, this.enabled, this.content, this.flags, this.colors, this.shape, composer, updatedChanged, this.defaultFlags);
        return y26.a;
    }
}
