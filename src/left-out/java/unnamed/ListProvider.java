/*
 * Zero-argument callback that derives one value from a fixed list, with kind choosing how. Kinds
 * 0, 1, 3, 4 and anything above 6 pass the list to a screen-specific valueFromList. Kind 2 returns
 * the third element as an Integer. Kinds 5 and 6 unwrap the holder stored in the first element.
 */
package unnamed;

import com.welrovan.hype.components.settings.Card_CarasoulKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.home.PagerScreenKt;
import com.welrovan.hype.presentation.home.elements.widget.StackedWidgetElementKt;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControlKt;

import java.util.List;

public final class ListProvider implements ZeroArgFunction {
    public final int kind;
    public final List items;

    public ListProvider(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        List items = this.items;
        switch (kind) {
            case 0:
                return BoardingScreenKt.valueFromList(items);
            case 1:
                return Card_CarasoulKt.valueFromList(items);
            case 2:
                // Needs at least three elements. getClass() throws NullPointerException if the
                // element is null, and the cast throws if it is not an Integer.
                Object value = items.get(2);
                value.getClass();
                return (Integer) value;
            case 3:
                return MusicControlKt.valueFromList(items);
            case 4:
                return PagerScreenKt.valueFromList(items);
            case 5:
                // The first element must be a ValueHolderImpl. Kinds 5 and 6 behave identically.
                return ((ValueHolderImpl) ((ValueHolder) items.get(0))).getValue();
            case 6:
                return ((ValueHolderImpl) ((ValueHolder) items.get(0))).getValue();
            default:
                return StackedWidgetElementKt.valueFromList(items);
        }
    }
}
