/*
 * Holds every argument of one date picker content call and re-invokes DatePickerLayout.content
 * with the supplied composer, returning the unit value. On each call the stored changed and
 * default flags pass through ComposeFlags.update, and bit 1 is forced on in the changed flags
 * before that update.
 */
package unnamed;

import java.util.Locale;

public final class ContentComposable implements LambdaFunction {
    public final Modifier modifier;
    public final Long date;
    public final OneArgFunction onChange;
    public final DateRange range;
    public final ComposableLambda firstContent;
    public final ComposableLambda secondContent;
    public final DateFormatter formatter;
    public final DateSelection selection;
    public final Locale locale;
    public final DateColors colors;
    public final ScreenState screenState;
    public final int changed;
    public final int defaultFlags;

    public ContentComposable(Modifier modifier, Long l, OneArgFunction oneArgFunction, DateRange dateRange, ComposableLambda composableLambda, ComposableLambda composableLambda2, DateFormatter dateFormatter, DateSelection dateSelection, Locale locale, DateColors dateColors, ScreenState screenState, int i, int i2) {
        this.modifier = modifier;
        this.date = l;
        this.onChange = oneArgFunction;
        this.range = dateRange;
        this.firstContent = composableLambda;
        this.secondContent = composableLambda2;
        this.formatter = dateFormatter;
        this.selection = dateSelection;
        this.locale = locale;
        this.colors = dateColors;
        this.screenState = screenState;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // changed | 1 sets the low bit before updating, so 6 becomes 7. The default flags are
        // updated without it.
        int updatedChanged = ComposeFlags.update(this.changed | 1);
        int updatedDefaults = ComposeFlags.update(this.defaultFlags);
        DatePickerLayout.content(this.modifier, this.date, this.onChange, this.range, this.firstContent, this.secondContent, this.formatter, this.selection, this.locale, this.colors, this.screenState, composer, updatedChanged, updatedDefaults);
        return UnitValue.INSTANCE;
    }
}
