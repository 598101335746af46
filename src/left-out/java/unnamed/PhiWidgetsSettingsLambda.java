/*
 * One composable lambda class that serves two call sites. switchIndex chooses whether invoke
 * renders the widgets box content or the card content. Both callees receive the same eight
 * captured values, then the scope, the composer and the change flags.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.welrovan.hype.presentation.phiWidgets.PhiViewModel;
import com.welrovan.hype.presentation.settings.phiWidgets.PhiWidgetsSettingsKt;

public final class PhiWidgetsSettingsLambda implements ComposableFunction {
    public final int switchIndex;
    public final Navigator animationState;
    public final SnapshotStateList itemList;
    public final SheetState dragState;
    public final boolean enabled;
    public final AnimatedInt colorState;
    public final Function0 contentProvider;
    public final PhiViewModel viewModel;
    public final BottomSheetState settingsState;

    /**
     * The last argument becomes switchIndex; the others are captured in the order both callees
     * take them.
     */
    public PhiWidgetsSettingsLambda(Navigator navigator, SnapshotStateList snapshotStateList, SheetState sheetState, boolean z, AnimatedInt animatedInt, Function0 function0, PhiViewModel phiViewModel, BottomSheetState bottomSheetState, int i) {
        this.switchIndex = i;
        this.animationState = navigator;
        this.itemList = snapshotStateList;
        this.dragState = sheetState;
        this.enabled = z;
        this.colorState = animatedInt;
        this.contentProvider = function0;
        this.viewModel = phiViewModel;
        this.settingsState = bottomSheetState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // 0 expects a BoxWithConstraintsScope as the first argument; any other value expects a
        // ColumnScope and renders the card content.
        switch (this.switchIndex) {
            case 0:
                BoxWithConstraintsScope $this$BoxWithConstraints = (BoxWithConstraintsScope) obj;
                Composer composer = (Composer) obj2;
                // The boxed third argument is unboxed and passed as the change flags.
                int intValue = ((Integer) obj3).intValue();
                return PhiWidgetsSettingsKt.widgetsBoxContent(this.animationState, this.itemList, this.dragState, this.enabled, this.colorState, this.contentProvider, this.viewModel, this.settingsState, $this$BoxWithConstraints, composer, intValue);
            default:
                ColumnScope PlatformCard = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return PhiWidgetsSettingsKt.widgetsCardContent(this.animationState, this.itemList, this.dragState, this.enabled, this.colorState, this.contentProvider, this.viewModel, this.settingsState, PlatformCard, composer2, intValue2);
        }
    }
}
