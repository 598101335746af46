/*
 * Replays one ComposeDialogs.renderDialog call with the twelve values stored at construction.
 * invoke takes the composer from its first argument and ignores its second. It passes the stored
 * flags, with the lowest bit set, through ComposeDefaults.updateChangedFlags, so every invoke
 * renders the same dialog with the same arguments.
 */
package unnamed;

public final class ActionLambda implements Function2 {
    public final Navigator state;
    public final Long id;
    public final Function1 onPrimary;
    public final Function1 onSecondary;
    public final ColorsHolder colors;
    public final ShapeHolder shape;
    public final TypographyHolder typography;
    public final TextStyleHolder textStyle;
    public final MeasuresHolder measures;
    public final Function0 modifier;
    public final ReorderCallbackHolder padding;
    /**
     * These are the caller's flags at capture time. They never change, so every invoke starts from
     * the same value.
     */
    public final int changedFlags;

    public ActionLambda(Navigator state, Long id, Function1 onPrimary, Function1 onSecondary, ColorsHolder colors, ShapeHolder shape, TypographyHolder typography, TextStyleHolder textStyle, MeasuresHolder measures, Function0 modifier, ReorderCallbackHolder padding, int changedFlags) {
        this.state = state;
        this.id = id;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.colors = colors;
        this.shape = shape;
        this.typography = typography;
        this.textStyle = textStyle;
        this.measures = measures;
        this.modifier = modifier;
        this.padding = padding;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int updatedChangedFlags = ComposeDefaults.updateChangedFlags(this.changedFlags | 1);
        Navigator state = this.state;
        Long id = this.id;
        // The composer argument is cast to Composer, so passing any other type throws
        // ClassCastException before rendering.
        ComposeDialogs.renderDialog(state, id, this.onPrimary, this.onSecondary, this.colors, this.shape, this.typography, this.textStyle, this.measures, this.modifier, this.padding, (Composer) composer, updatedChangedFlags);
        return UnitValue.INSTANCE;
    }
}
