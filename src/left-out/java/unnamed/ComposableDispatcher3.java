/*
 * Packs one of twenty-two composable functions into a single two-argument function object, chosen
 * by an integer kind fixed at construction. When invoked with a composer and an integer, it passes
 * both, together with the stored changed value, to the selected top-level function and returns
 * that function's result. Kind values 0 to 20 each map to their own function, and every other
 * value falls through to the default branch.
 */
package unnamed;

import com.welrovan.hype.components.dev.LeetCodeCardKt;
import com.welrovan.hype.components.drawer.AppUsageCardKt;
import com.welrovan.hype.components.home.MoreClockStylesKt;
import com.welrovan.hype.presentation.MainScreenKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer.utils.DrawerLoadingStateKt;
import com.welrovan.hype.presentation.settings.about.AboutScreenKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.dev.DevSettingsScreenKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.theming.ThemePresetEditScreenKt;
import com.welrovan.hype.presentation.settings.theming.ThemingSettingsScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.DataScreenKt;

public final class ComposableDispatcher3 implements Lambda2 {
    /**
     * Chooses which function invoke calls; any value outside 0 to 20, negatives included, reaches
     * previewMockContentCard.
     */
    public final int kind;
    /**
     * Passed as the first argument to every target, ahead of the composer and the invocation
     * integer.
     */
    public final int changed;

    /**
     * The argument order is (changed, kind), the reverse of the field order, so swapping them at a
     * call site quietly selects a different target.
     */
    public ComposableDispatcher3(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts expect a UiComposer first and a boxed Integer second; any other type throws
        // ClassCastException, and a null second argument throws NullPointerException on unboxing.
        UiComposer composer = (UiComposer) p1;
        int n = ((Integer) p2).intValue();
        int changed = this.changed;
        // For example, kind 14 with changed 1 and n 0 calls
        // MainScreenKt.applyingWallpaperDialogRecompose(1, composer, 0).
        return switch (this.kind) {
            case  0 -> AboutScreenKt.carbonNetworkAnimationContent(changed, composer, n);
            case  1 -> AppUsageCardKt.noUsageCardWrapper(changed, composer, n);
            case  2 -> BoardingScreenKt.readyStep(changed, composer, n);
            case  3 -> BoardingScreenKt.smoothCheckmarkIcon(changed, composer, n);
            case  4 -> CategorySettingsKt.renderChipFontPreview(changed, composer, n);
            case  5 -> CategorySettingsKt.renderChipIconPreview(changed, composer, n);
            case  6 -> DataScreenKt.dataScreenSection(changed, composer, n);
            case  7 -> DevSettingsScreenKt.friendDialogTitle(changed, composer, n);
            case  8 -> DevSettingsScreenKt.devSettingsSection(changed, composer, n);
            case  9 -> DrawerLoadingStateKt.drawerLoadingStateContent(changed, composer, n);
            case 10 -> GestureSettingsKt.LockoutWarningBanner(changed, composer, n);
            case 11 -> IconSettingsKt.userGuideCard(changed, composer, n);
            case 12 -> LeetCodeCardKt.invokeRatingDeltaText(changed, composer, n);
            case 13 -> MainScreenKt.applyingWallpaperDialogWrapper(changed, composer, n);
            case 14 -> MainScreenKt.applyingWallpaperDialogRecompose(changed, composer, n);
            case 15 -> MoreClockStylesKt.clockStylePreview(changed, composer, n);
            case 16 -> RadialWheelSettingsScreenKt.appIcon(changed, composer, n);
            case 17 -> RadialWheelSettingsScreenKt.emptyRadialWheelTextContent(changed, composer, n);
            case 18 -> SpaceScheduleScreenKt.copyDayDialogTitle(changed, composer, n);
            case 19 -> ThemePresetEditScreenKt.labelText(changed, composer, n);
            case 20 -> ThemingSettingsScreenKt.themePreviewCard(changed, composer, n);
            default -> ThemingSettingsScreenKt.previewMockContentCard(changed, composer, n);
        };
    }
}
