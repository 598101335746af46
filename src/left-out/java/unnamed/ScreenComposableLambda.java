/*
 * Shared two-argument callback for composable screen content. The mode selects one of twelve
 * top-level screen functions, and each call forwards the captured content callback and index
 * together with the composer and changed flags it receives. The chosen function's result is
 * returned as is.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.utility.UtilityKt;
import com.welrovan.hype.presentation.notification.NotificationBottomSheetKt;
import com.welrovan.hype.presentation.phiWidgets.PhiSectionKt;
import com.welrovan.hype.presentation.premium.PremiumSharedKt;
import com.welrovan.hype.presentation.premium.PremiumStatusScreenKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.permission.PermissionScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.WrappedFlowKt;

public final class ScreenComposableLambda implements ma2 {
    public final int mode;
    public final w92 content;
    public final int index;
    /**
     * Mode is the last constructor parameter although it is declared first among the fields.
     */
    public ScreenComposableLambda(w92 content, int index, int mode) {
        this.mode = mode;
        this.content = content;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int currentMode = this.mode;
        int currentIndex = this.index;
        w92 currentContent = this.content;
        vs0 composer = (vs0) obj;
        // The second argument is unboxed from Integer, so null throws NullPointerException before
        // any screen is chosen.
        int changed = (Integer) obj2;
        // Modes 0 to 10 map to fixed screens; any other value, negatives included, renders the
        // tutorial overlay.
        switch (currentMode) {
            case 0:
                // Modes 0 and 1 both belong to the onboarding screen: one is the welcome carousel
                // step and the other the intro reveal.
                return BoardingScreenKt.welcomeCarouselStep(currentContent, currentIndex, composer, changed);
            case 1:
                return BoardingScreenKt.IntroReveal2(currentContent, currentIndex, composer, changed);
            case 2:
                return GlobalSearchScreenKt.permissionCallToAction(currentContent, currentIndex, composer, changed);
            case 3:
                return IconSettingsKt.iconCacheMaintenanceCard(currentContent, currentIndex, composer, changed);
            case 4:
                return MainWrappedScreenKt.introScreen(currentContent, currentIndex, composer, changed);
            case 5:
                return NotificationBottomSheetKt.invokeClearedNotificationsSheet(currentContent, currentIndex, composer, changed);
            case 6:
                return PermissionScreenKt.composePermissionScreen(currentContent, currentIndex, composer, changed);
            case 7:
                return PhiSectionKt.renderFocusModeMusicWarning(currentContent, currentIndex, composer, changed);
            case 8:
                // Modes 8 and 9 both come from premium screens: the success dialog content and the
                // status screen.
                return PremiumSharedKt.proSuccessDialogContent(currentContent, currentIndex, composer, changed);
            case 9:
                return PremiumStatusScreenKt.showPremiumStatusScreen(currentContent, currentIndex, composer, changed);
            case 10:
                return UtilityKt.emptyHomeStateContent(currentContent, currentIndex, composer, changed);
            default:
                return WrappedFlowKt.renderTutorialOverlay(currentContent, currentIndex, composer, changed);
        }
    }
}
