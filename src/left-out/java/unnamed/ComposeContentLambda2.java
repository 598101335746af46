/*
 * Stores every argument of one ContentRenderer.render call so the call can be replayed later as a
 * composable lambda taking a composer and a changed-flags integer. The constructor that ran fixes
 * kind: the first sets 0 and the second sets 1. Kind 0 renders with fresh flags from
 * ComposeDefaults.changedFlags(1) and ignores the incoming flags. Kind 1 asks the composer whether
 * the call may be skipped and renders with flags 0 only when it may not. Both kinds return the
 * same shared result object.
 */
package unnamed;

public final class ComposeContentLambda2 implements ma2 {
    public final int kind;
    public final AnimatedInt state;
    public final Brush2 modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final boolean showTrailingIcon;
    public final ShapeStyle shape;
    public final TextStyle2 elevation;
    public final TextStyle2 tonalElevation;
    public final ComposableFunction content;

    /**
     * The trailing int parameter is never stored, so kind is always 0 for objects built here.
     */
    public ComposeContentLambda2(AnimatedInt state, Brush2 brush2, boolean z3, boolean z4, boolean z5, boolean z6, ShapeStyle shapeStyle, TextStyle2 textStyle, TextStyle2 textStyle2, ComposableFunction composableFunction, int i) {
        this.kind = 0;
        this.state = state;
        this.modifier = brush2;
        this.enabled = z3;
        this.selected = z4;
        this.visible = z5;
        this.showTrailingIcon = z6;
        this.shape = shapeStyle;
        this.elevation = textStyle;
        this.tonalElevation = textStyle2;
        this.content = composableFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                vs0 $composer = (vs0) obj;
                int $changed = ((Integer) obj2).intValue();
                ContentRenderer.render(this.state, this.modifier, this.enabled, this.selected, this.visible, this.showTrailingIcon, this.shape, this.elevation, this.tonalElevation, this.content, $composer, ComposeDefaults.changedFlags(1));
                return y26.a;
            }
            default: {
                vs0 $composer = (vs0) obj;
                int composerSkipping = ((Integer) obj2).intValue();
                hb2 composerImpl = (hb2) $composer;
                // Skip recomposition when the changed flags say nothing relevant changed.
                if (composerImpl.U(composerSkipping & 1, (composerSkipping & 3) != 2)) {
                    ContentRenderer.render(this.state, this.modifier, this.enabled, this.selected, this.visible, this.showTrailingIcon, this.shape, this.elevation, this.tonalElevation, this.content, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return y26.a;
            }
        }
    }

    /**
     * This is the kind 1 form. It accepts an AnimatedIntState for the same state field and takes
     * no trailing int.
     */
    public ComposeContentLambda2(AnimatedIntState state, Brush2 brush2, boolean z3, boolean z4, boolean z5, boolean z6, ShapeStyle shapeStyle, TextStyle2 textStyle, TextStyle2 textStyle2, ComposableFunction composableFunction) {
        this.kind = 1;
        this.state = state;
        this.modifier = brush2;
        this.enabled = z3;
        this.selected = z4;
        this.visible = z5;
        this.showTrailingIcon = z6;
        this.shape = shapeStyle;
        this.elevation = textStyle;
        this.tonalElevation = textStyle2;
        this.content = composableFunction;
    }
}
