/*
 * Stores a title, index, level, seed and flags. When invoked with a composer and a change mask, it
 * passes them to one of four composable renderers chosen by tag. The tag is set at construction
 * and never changes, so each instance always draws the same kind of item.
 */
package unnamed;

import com.welrovan.hype.components.dev.CodeforcesCardKt;
import com.welrovan.hype.components.dev.LeetCodeCardKt;
import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt;

public final class CardRenderer implements ma2 {
    /**
     * Selects the renderer: 0, 1 and 2 pick a card entry or item, and any other value picks the
     * wrapped-screen item.
     */
    public final int tag;
    public final String title;
    public final int index;
    public final int level;
    public final long seed;
    public final int flags;

    /**
     * Always sets tag 3, so invoke falls to the default branch; here seed comes before level,
     * unlike the other constructor.
     */
    public CardRenderer(String title, int index, long seed, int level, int flags) {
        this.tag = 3;
        this.title = title;
        this.index = index;
        this.seed = seed;
        this.level = level;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.tag) {
            case 0:
                vs0 composer0 = (vs0) composer;
                int changed0 = ((Integer) changed).intValue();
                return CodeforcesCardKt.renderProblemRatingBarEntry(this.title, this.index, this.level, this.seed, this.flags, composer0, changed0);
            case 1:
                vs0 composer1 = (vs0) composer;
                int changed1 = ((Integer) changed).intValue();
                return LeetCodeCardKt.invokeStatLegendItem(this.title, this.index, this.level, this.seed, this.flags, composer1, changed1);
            case 2:
                vs0 composer2 = (vs0) composer;
                int changed2 = ((Integer) changed).intValue();
                return LeetCodeCardKt.invokeBarItem(this.title, this.index, this.level, this.seed, this.flags, composer2, changed2);
            default:
                vs0 composer3 = (vs0) composer;
                int changed3 = ((Integer) changed).intValue();
                return MainWrappedScreenKt.invokeWrappedItem(this.title, this.index, this.level, this.seed, this.flags, composer3, changed3);
        }
    }

    public CardRenderer(String title, int index, int level, long seed, int flags, int tag) {
        this.tag = tag;
        // Every branch stores the same fields, so any tag is accepted and values outside 0 to 2
        // render the default item.
        switch (tag) {
            case 0:
                this.title = title;
                this.index = index;
                this.level = level;
                this.seed = seed;
                this.flags = flags;
                return;
            case 1:
                this.title = title;
                this.index = index;
                this.level = level;
                this.seed = seed;
                this.flags = flags;
                return;
            case 2:
                this.title = title;
                this.index = index;
                this.level = level;
                this.seed = seed;
                this.flags = flags;
                return;
            default:
                this.title = title;
                this.index = index;
                this.level = level;
                this.seed = seed;
                this.flags = flags;
                return;
        }
    }
}
