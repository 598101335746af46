/*
 * Captures every argument of a call to RevealSectionUi.revealSection so the call can be replayed
 * as a two-argument function taking a composer and an int. invoke ignores the int and rebuilds the
 * change flags from the stored values before forwarding them.
 */
package unnamed;

public final class RevealSectionLambda implements ma2 {
    public final float value;
    public final OneArgFunction onValueChange;
    public final lp3 modifier;
    public final boolean enabled;
    public final RevealConfig config;
    public final ContentLambda3 content;
    public final int index;
    public final ComposableFunction leading;
    public final ComposableFunction trailing;
    public final RevealColors colors;
    /**
     * Change bits from the original call; invoke sets bit 0 before passing them through
     * ComposeDefaults.changedFlags.
     */
    public final int changed;
    public final int changed1;
    /**
     * Passed to revealSection unchanged.
     */
    public final int defaultFlags;

    public RevealSectionLambda(float f, OneArgFunction function1, lp3 modifier, boolean z, RevealConfig revealConfig, ContentLambda3 contentLambda, int i, ComposableFunction function3, ComposableFunction function32, RevealColors revealColors, int i2, int i3, int i4) {
        this.value = f;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = z;
        this.config = revealConfig;
        this.content = contentLambda;
        this.index = i;
        this.leading = function3;
        this.trailing = function32;
        this.colors = revealColors;
        this.changed = i2;
        this.changed1 = i3;
        this.defaultFlags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        vs0 composer = (vs0) obj;
        ((Integer) obj2).intValue();
        // changed | 1 forces the low bit on, e.g. 6 becomes 7, while changed1 is passed without
        // it.
        RevealSectionUi.revealSection(this.value, this.onValueChange, this.modifier, this.enabled, this.config, this.content, this.index, this.leading, this.trailing, this.colors, composer, ComposeDefaults.changedFlags(this.changed | 1), ComposeDefaults.changedFlags(this.changed1), this.defaultFlags);
        // Returns the shared UnitValue instance as the function result.
        return UnitValue.INSTANCE;
    }
}
