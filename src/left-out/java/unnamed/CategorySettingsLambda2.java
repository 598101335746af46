/*
 * Holds thirteen values captured at construction and, on each invoke, passes them with the three
 * call arguments to CategorySettingsKt.categoryList, returning its result unchanged.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel;
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel;

import java.util.List;

public final class CategorySettingsLambda2 implements ComposableFunction {
    public final ScaffoldContentScope scope;
    public final a73 navigator;
    public final st3 animatedValue;
    public final DrawerSettingsViewModel drawerViewModel;
    /**
     * Raw List holding the caller's reference as given, so later changes the caller makes through
     * that reference are seen here.
     */
    public final List categories;
    public final ns4 sheetState;
    public final CategorySettingsViewModel viewModel;
    public final ps3 selectedIndex;
    public final st3 uiState;
    public final st3 dialogState;
    public final st3 editState;
    public final st3 inputState;
    public final st3 menuState;

    /**
     * Each argument is assigned to the matching field in order, with no null checks, so nulls are
     * stored as is.
     */
    public CategorySettingsLambda2(ScaffoldContentScopeImpl scaffoldContentScope, a73 navigator, st3 animatedInt, DrawerSettingsViewModel drawerSettingsViewModel, List list, ns4 sheetState, CategorySettingsViewModel categorySettingsViewModel, ps3 mutableIntState, st3 mutableState, st3 mutableState2, st3 mutableState3, st3 mutableState4, st3 mutableState5) {
        this.scope = scaffoldContentScope;
        this.navigator = navigator;
        this.animatedValue = animatedInt;
        this.drawerViewModel = drawerSettingsViewModel;
        this.categories = list;
        this.sheetState = sheetState;
        this.viewModel = categorySettingsViewModel;
        this.selectedIndex = mutableIntState;
        this.uiState = mutableState;
        this.dialogState = mutableState2;
        this.editState = mutableState3;
        this.inputState = mutableState4;
        this.menuState = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The three arguments are cast before categoryList runs: a wrong type throws
        // ClassCastException, and a null third argument throws NullPointerException on unboxing.
        return CategorySettingsKt.categoryList(this.scope, this.navigator, this.animatedValue, this.drawerViewModel, this.categories, this.sheetState, this.viewModel, this.selectedIndex, this.uiState, this.dialogState, this.editState, this.inputState, this.menuState, (j84) obj, (vs0) obj2, ((Integer) obj3).intValue());
    }
}
