/*
 * Renders one page of a paged month calendar. From an item scope and a page index, it works out
 * which month the page shows, opens a layout node sized from the item scope, and emits the month
 * grid inside it through ComposeDialogs.monthContent. Page 0 shows the base month held in date.
 * Page n shows the month n months later, as resolved by zone. Every styling, selection and
 * callback value comes from the fields captured at construction and is passed through unchanged.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Locale;

public final class CalendarContent implements Function4 {

    public final ReorderCallbackHolder modifier;
    public final PickerMonth date;
    /**
     * Supplies both the month lookup for pages after the first and the locale handed to the month
     * content.
     */
    public final PickerCalendar zone;
    public final OneArgFunction onSelect;
    public final PickerColors colors;
    public final Long selectedDate;
    public final TypographySpec typography;
    public final ShapeSpec shapes;
    public final LayoutSpec layout;
    public final Navigator strings;
    public final ZeroArgFunction content;

    public CalendarContent(PickerCalendar zone, PickerMonth date, OneArgFunction onSelect,
                           PickerColors colors, Long selectedDate, TypographySpec typography,
                           ShapeSpec shapes, LayoutSpec layout,
                           Navigator strings, ReorderCallbackHolder modifier, ZeroArgFunction function0) {
        this.zone = zone;
        this.date = date;
        this.onSelect = onSelect;
        this.colors = colors;
        this.selectedDate = selectedDate;
        this.typography = typography;
        this.shapes = shapes;
        this.layout = layout;
        this.strings = strings;
        this.modifier = modifier;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        LazyItemScope itemScope = (LazyItemScope) arg0;
        int page = ((Integer) arg1);
        Composer composer = (Composer) arg2;
        int changed = ((Integer) arg3);

        // Fills the two-bit change slot for the item scope only when the caller left it empty,
        // with 4 for changed and 2 for unchanged. The next step does the same for page, with 0x20
        // and 0x10.
        changed = (changed & 6) == 0 ? ((((DefaultComposer) composer).changed(itemScope) ? 4 : 2) | changed) : changed;
        changed = (changed & 0x30) == 0 ? (changed | (((DefaultComposer) composer).changedInt(page) ? 0x20 : 0x10)) : changed;

        DefaultComposer composerImpl = (DefaultComposer) composer;
        // Worked example: with arg3 = 0 and neither argument changed, changed becomes 0x12. Since
        // 0x12 & 0x93 is 0x12 and not 0x92, the second argument is true. When shouldExecute
        // declines, the whole group is skipped via skipToGroupEnd.
        if (composerImpl.shouldExecute(changed & 1, (changed & 0x93) != 0x92)) {

            PickerMonth calendarDateMonth = this.date;
            if (page > 0) {
                // Converts the base month's start instant to a date in PickerCalendar.ZONE and
                // adds page months. For example, a January base month with page 2 yields March,
                // which zone then maps to its month.
                LocalDate pageMonth = Instant.ofEpochMilli(this.date.startMillis).atZone(PickerCalendar.ZONE).toLocalDate().plusMonths(page);
                calendarDateMonth = this.zone.getMonth(pageMonth);
            }

            ItemSizeModifier pageStateModifier = new ItemSizeModifier(((ParentSizedItemScope) itemScope).sizeState);

            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(AlignmentConstants.TOP_START, false);
            int hash = Long.hashCode(composerImpl.compositeKeyHash);
            CompositionContext compositionContext = composerImpl.currentLocals();
            Modifier pageModifier = ComposedModifier.materialize(composerImpl, pageStateModifier);
            ComposeNodeFactory materialize = ComposeNodeKeys.constructor;

            // The node is started first, then its measure policy, locals, key hash and modifier
            // are set, and only then is the month content emitted, so that content is emitted
            // before endNode closes this node.
            composerImpl.startReusableNode();

            // A new node is created only while inserting; otherwise the existing node is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(materialize);
            } else {
                composerImpl.useNode();
            }

            ComposerSetters.set(composerImpl, ComposeNodeKeys.setMeasurePolicy, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeKeys.setLocals, compositionContext);

            Integer hashBoxed = hash;
            ComposerSetters.set(composerImpl, ComposeNodeKeys.setKeyHash, hashBoxed);
            ComposerSetters.update(composerImpl, ComposeNodeKeys.nodeCheck);
            ComposerSetters.set(composerImpl, ComposeNodeKeys.setModifier, pageModifier);

            long colors = this.colors.color;
            Locale locale = this.zone.locale;
            ComposeDialogs.monthContent(calendarDateMonth, this.onSelect, colors, this.selectedDate, this.typography, this.shapes, this.layout, locale, this.strings, this.modifier, this.content, composerImpl, 221184);

            composerImpl.endNode(true);
        } else {
            composerImpl.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }

}
