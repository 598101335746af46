/*
 * Captures every argument of a filter-chips composable so it can be called later as a two-argument
 * function taking a composer and an Integer. The kind field chooses the layout: 0 calls
 * CategoryChipsKt.showFilterChipsVertical and any other value calls showFilterChips. Both receive
 * the captured values in the same order, with the composer and the unboxed Integer added at the
 * end.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer.utils.CategoryChipsKt;

import java.util.List;

public final class CategoryChipsContent implements TwoArgFunction {
    public final int kind;
    public final List items;
    public final String title;
    public final ModifierChain modifier;
    public final OneArgFunction onSelect;
    public final ZeroArgFunction onSearch;
    public final boolean showHeader;
    public final int columns;
    public final int spacing;
    public final boolean showSearchButton;
    public final int $content_id;
    public final int $changed1;

    /**
     * The parameter order differs from the field order: modifier comes after showSearchButton, and
     * the trailing i becomes kind.
     */
    public CategoryChipsContent(List items, String title, OneArgFunction onSelect, ZeroArgFunction onSearch, boolean showHeader, int columns, int spacing, boolean showSearchButton, ModifierChain modifier, int $content_id, int $changed1, int i) {
        this.kind = i;
        this.items = items;
        this.title = title;
        this.onSelect = onSelect;
        this.onSearch = onSearch;
        this.showHeader = showHeader;
        this.columns = columns;
        this.spacing = spacing;
        this.showSearchButton = showSearchButton;
        this.modifier = modifier;
        this.$content_id = $content_id;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // p0 must be a ComposerHandle and p1 an Integer. Other types throw
                // ClassCastException, and a null p1 throws NullPointerException when unboxed.
                ComposerHandle $composer = (ComposerHandle) p0;
                int intValue = ((Integer) p1).intValue();
                UnitValue unit = CategoryChipsKt.showFilterChipsVertical(this.items, this.title, this.onSelect, this.onSearch, this.showHeader, this.columns, this.spacing, this.showSearchButton, this.modifier, this.$content_id, this.$changed1, $composer, intValue);
                return unit;
            default:
                // The call has the same shape as the kind 0 branch, so a change to one target's
                // parameters needs the matching change in the other branch.
                ComposerHandle $composer2 = (ComposerHandle) p0;
                int intValue2 = ((Integer) p1).intValue();
                UnitValue unit2 = CategoryChipsKt.showFilterChips(this.items, this.title, this.onSelect, this.onSearch, this.showHeader, this.columns, this.spacing, this.showSearchButton, this.modifier, this.$content_id, this.$changed1, $composer2, intValue2);
                return unit2;
        }
    }
}
