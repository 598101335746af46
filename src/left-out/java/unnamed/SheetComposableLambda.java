/*
 * Binds a title, subtitle, key and state for one of four sheet sections and forwards them, with
 * the composer and the unboxed changed value, when invoked. Selectors 0 and 1 call the edit
 * sheet's layout type and alignment sections, and 2 and 3 call the layout sheet's layout type and
 * alignment rows.
 */
package unnamed;

import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;

public final class SheetComposableLambda implements LambdaFunction {
    public final int selector;
    public final String title;
    public final String subtitle;
    public final String key;
    public final MutableValue state;

    public SheetComposableLambda(String title, String subtitle, String key, MutableValue state, int selector) {
        this.selector = selector;
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The selector comes straight from the caller, so any value other than 0, 1 or 2 gives the
        // alignment row, and all four calls take the same argument list.
        switch (selector) {
            case 0:
                return AppGroupEditSheetKt.layoutTypeSection(
                        title, this.subtitle, key, state,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
            case 1:
                return AppGroupEditSheetKt.alignmentSection(
                        title, this.subtitle, key, state,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
            case 2:
                return AppGroupLayoutSheetKt.layoutTypeRow(
                        title, this.subtitle, key, state,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
            default:
                return AppGroupLayoutSheetKt.alignmentRow(
                        title, this.subtitle, key, state,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
        }
    }
}
