/*
 * Packs the arguments for one of three drawer-related calls into a zero-argument callback, and
 * kind picks the target. The string-and-list constructor serves the two submitCategory variants
 * (kind 0 or 1). The view-model constructor fixes kind 2 for onDrawerAction. Fields are typed as
 * Object and cast back in invoke, so the kind must match the constructor that filled them or the
 * casts throw ClassCastException.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialogKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt;
import com.welrovan.hype.presentation.drawer2.DrawerViewModel2;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;

import java.util.List;

public final class DrawerLambda implements ZeroArgFunction {
    public final int kind;
    public final Object source;
    public final Object label;
    public final Object action;
    public final ObservableState firstState;
    public final ObservableState secondState;
    public final ObservableState thirdState;
    public final Object extra;
    public final Object otherExtra;
    public final Object items;
    public final Object handler;

    /**
     * Kind 2 layout: holder goes in label and callback in action. The remaining states fill extra,
     * otherExtra, items and handler in that order.
     */
    public DrawerLambda(DrawerViewModel2 viewModel, ReorderCallbackHolder holder, ZeroArgFunction callback, ObservableState firstState, ObservableState secondState, ObservableState thirdState, ObservableState extraState, ObservableState otherExtraState, ObservableState itemsState, ObservableState handlerState) {
        this.kind = 2;
        this.source = viewModel;
        this.label = holder;
        this.action = callback;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.extra = extraState;
        this.otherExtra = otherExtraState;
        this.items = itemsState;
        this.handler = handlerState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object handler = this.handler;
        Object items = this.items;
        Object otherExtra = this.otherExtra;
        Object extra = this.extra;
        Object action = this.action;
        Object label = this.label;
        Object source = this.source;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 pass identical arguments in the same order and differ only in
                // which submitCategory they call.
                return AddCategoryDialogKt.submitCategory((String) source, (List) items, (String) label, (String) action, (String) extra, (String) otherExtra, (LambdaFunction) handler, firstState, secondState, thirdState);
            case 1:
                return CategorySettingsKt.submitCategory((String) source, (List) items, (String) label, (String) action, (String) extra, (String) otherExtra, (LambdaFunction) handler, firstState, secondState, thirdState);
            default:
                // Any kind other than 0 or 1 lands here and reinterprets source as a
                // DrawerViewModel2.
                return Drawer2ScreenKt.onDrawerAction((DrawerViewModel2) source, (ReorderCallbackHolder) label, (ZeroArgFunction) action, firstState, secondState, thirdState, (ObservableState) extra, (ObservableState) otherExtra, (AnimatedInt) items, (ObservableState) handler);
        }

    }

    /**
     * kind comes from the caller and should be 0 or 1 here. Any other value sends these strings to
     * the default branch, whose casts expect a view model and fail.
     */
    public DrawerLambda(String name, List list, String label, String action, String extra, String otherExtra, LambdaFunction handler, ObservableState firstState, ObservableState secondState, ObservableState thirdState, int kind) {
        this.kind = kind;
        this.source = name;
        this.items = list;
        this.label = label;
        this.action = action;
        this.extra = extra;
        this.otherExtra = otherExtra;
        this.handler = handler;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

}
