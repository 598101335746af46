/*
 * Two-argument callback that forwards index, block and slot unchanged to one of four popup row
 * functions chosen by kind: 0, 1 and 2 pick their own, any other value the last. The call's own
 * arguments are passed on as the Composer and an int.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.home.components.AppItemPopupKt;
import com.welrovan.hype.presentation.home.components.CardRevealPopupKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutItemPopupKt;

public final class PopupItemInvoker implements Function2 {

    public final int index;
    public final Function2 block;
    public final int slot;
    public final int kind;

    public PopupItemInvoker(int index, Function2 block, int slot, int kind) {
        this.kind = kind;
        this.index = index;
        this.block = block;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object composableContent, Object paintOperation) {

        // The second argument must be a non-null Integer, since it is unboxed, and the first must
        // be a Composer, or the cast fails.
        return switch (kind) {
            case 0 ->
                    AppItemPopupKt.animatedShortcutRowContent(index, block, slot, (Composer) composableContent, ((Integer) paintOperation).intValue());

            case 1 ->
                    CardRevealPopupKt.animatedCardPopupRowContent(index, block, slot, (Composer) composableContent, ((Integer) paintOperation).intValue());

            case 2 ->
                    Drawer2ItemPopupKt.drawAnimatedShortcutRow(index, block, slot, (Composer) composableContent, ((Integer) paintOperation).intValue());

            default ->
                    PhiShortcutItemPopupKt.invokeAnimatedShortcutRow(index, block, slot, (Composer) composableContent, ((Integer) paintOperation).intValue());
        };

    }
}
