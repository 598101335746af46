/*
 * Holds six captured values for a three-argument composable callback and forwards them, with the
 * call's three arguments, to settingsContent or settingsListContent. Which function is called is
 * fixed by the constructor used. The two constructors take their values in different orders but
 * store them in the same fields, and each call passes the fields back in that constructor's order.
 * The final p3 argument is unboxed to an int, so null or a non-Integer there throws.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsViewModel;

/**
 * Invokes one of two RadialWheelSettingsScreen content functions, selected by {@code kind},
 * with the captured values.
 */
public final class RadialWheelLambda implements ComposableFunction {

    public final int kind; // 0 = settingsContent, 1 = settingsListContent
    /**
     * The field names only mark storage slots; each function gets them back in its own parameter
     * order.
     */
    public final AnimatedInt first;
    public final ScaffoldContentScope second;
    public final a73 third;
    public final ns4 fourth;
    public final RadialWheelSettingsViewModel viewModel;
    public final AnimatedInt fifth;

    // For settingsContent
    public RadialWheelLambda(RadialWheelSettingsViewModel viewModel, st3 sheetVisibleState, ScaffoldContentScopeImpl scaffoldScope, a73 backStackEntry, ns4 contextSheetState, st3 permissionVersion) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.first = sheetVisibleState;
        this.second = scaffoldScope;
        this.third = backStackEntry;
        this.fourth = contextSheetState;
        this.fifth = permissionVersion;
    }

    // For settingsListContent
    public RadialWheelLambda(ScaffoldContentScope scaffoldScope, a73 backStackEntry, AnimatedInt sheetVisibleState, ns4 contextSheetState, RadialWheelSettingsViewModel viewModel, AnimatedInt permissionVersion) {
        // Assignment order differs from the other constructor, but each value lands in the field
        // its counterpart uses.
        this.kind = 1;
        this.second = scaffoldScope;
        this.third = backStackEntry;
        this.first = sheetVisibleState;
        this.fourth = contextSheetState;
        this.viewModel = viewModel;
        this.fifth = permissionVersion;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // kind is final and only ever 0 or 1, so the else branch runs only for
        // settingsListContent, where p1 is cast to un0 instead of j84.
        if (kind == 0) {
            return RadialWheelSettingsScreenKt.settingsContent(viewModel, first, second, third, fourth, fifth, (j84) p1, (vs0) p2, ((Integer) p3).intValue());
        } else {
            return RadialWheelSettingsScreenKt.settingsListContent(second, third, first, fourth, viewModel, fifth, (un0) p1, (vs0) p2, ((Integer) p3).intValue());
        }
    }
}
