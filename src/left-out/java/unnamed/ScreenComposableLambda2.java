/*
 * Packs the arguments for one of three composable screens into shared fields and forwards them
 * when invoked. Selector 0 opens the shortcut icon picker sheet, 1 restarts a widget item popup,
 * and any other value shows the widget configure sheet. Each constructor fixes the selector and
 * fills the same Object slots with values of different types, so a field's name fits only some
 * selectors. invoke unboxes changed to an int and passes it, together with the composer, as the
 * last two arguments.
 */
package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;

import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.icon.CustomIconViewModel;
import com.welrovan.hype.presentation.home.elements.widget.WidgetItemPopupKt;
import com.welrovan.hype.presentation.home.pages.WidgetListItem;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt;
import com.welrovan.hype.presentation.settings.iconpicker.IconPickerScreenKt;

public final class ScreenComposableLambda2 implements LambdaFunction {
    public final int selector;
    /**
     * A LambdaFunction for selectors 0 and 2, and a HomeElementEntity for selector 1.
     */
    public final Object state;
    public final ZeroArgFunction modifier;
    /**
     * A callback for selectors 0 and 1, and a WidgetListItem for selector 2.
     */
    public final Object onSelect;
    /**
     * A callback for selectors 0 and 1, and an AppWidgetHost for selector 2.
     */
    public final Object onDismiss;
    /**
     * A CustomIconViewModel for selector 0, a OneArgFunction for selector 1 and an
     * AppWidgetManager for selector 2.
     */
    public final Object viewModel;
    public final int width;
    public final int height;

    public ScreenComposableLambda2(ZeroArgFunction modifier, LambdaFunction state, ZeroArgFunction onSelect, ZeroArgFunction onDismiss, CustomIconViewModel viewModel, int width, int height) {
        this.selector = 0;
        this.modifier = modifier;
        this.state = state;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.width = width;
        this.height = height;
    }

    public ScreenComposableLambda2(HomeElementEntity state, ZeroArgFunction modifier, ZeroArgFunction onSelect, ZeroArgFunction onDismiss, OneArgFunction viewModel, int width, int height) {
        this.selector = 1;
        this.state = state;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.width = width;
        this.height = height;
    }

    public ScreenComposableLambda2(WidgetListItem onSelect, AppWidgetHost onDismiss, AppWidgetManager viewModel, int width, LambdaFunction state, ZeroArgFunction modifier, int height) {
        this.selector = 2;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.width = width;
        this.state = state;
        this.modifier = modifier;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int selector = this.selector;
        Object state = this.state;
        Object viewModel = this.viewModel;
        Object onDismiss = this.onDismiss;
        Object onSelect = this.onSelect;
        // The casts succeed because each constructor pairs its selector with the matching slot
        // types.
        switch (selector) {
            case 0:
                return IconPickerScreenKt.LegacyShortcutIconPickerSheet(
                        this.modifier, (LambdaFunction) state, (ZeroArgFunction) onSelect,
                        (ZeroArgFunction) onDismiss, (CustomIconViewModel) viewModel,
                        this.width, this.height,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
            case 1:
                return WidgetItemPopupKt.restartWidgetItemPopup((HomeElementEntity) state,
                        this.modifier, (ZeroArgFunction) onSelect,
                        (ZeroArgFunction) onDismiss, (OneArgFunction) viewModel,
                        this.width, this.height,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
            default:
                // This sheet takes its arguments in the order of its constructor, with width
                // before state and height last among the stored values.
                return WidgetListPageKt.recomposeConfigureSheet(
                        (WidgetListItem) onSelect, (AppWidgetHost) onDismiss,
                        (AppWidgetManager) viewModel, this.width,
                        (LambdaFunction) state, this.modifier, this.height,
                        (ComposerHandle) composer, ((Integer) changed).intValue());
        }
    }
}
