/*
 * Captures up to four arguments plus two int flags. When invoked with a Composer and an Integer,
 * it re-calls one of several composable entry points chosen by kind. Each constructor fills the
 * argument slots and sets kind. invoke then casts each slot to the type its target expects, so the
 * slot contents must match the kind or a ClassCastException follows. Kinds 0 to 8 each have their
 * own branch, and any other value takes the search-bar branch. Kind 7 calls a provider that
 * returns nothing and returns the unit instance; every other kind returns whatever its target
 * returns.
 */
package unnamed;

import com.welrovan.hype.components.drawer.DelayDialogKt;
import com.welrovan.hype.data.local.model.DrawerSettingsData;
import com.welrovan.hype.data.local.model.HomeSettingsData;
import com.welrovan.hype.data.local.model.IconContext;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.AppGroupEntity;
import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.MainScreenKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.globalsearch.AppSearchResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.ModernHomeViewModel;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarElementKt;
import com.welrovan.hype.presentation.settings.SettingsViewModel;
import com.welrovan.hype.presentation.settings.drawer.DrawerPreviewsKt;
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel;

import java.util.List;

public final class ComposeLambdaFunction implements LambdaFunction {

    /**
     * Forwarded unchanged as the first int to every target except kind 7, which sets bit 0 and
     * then passes the value through updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Receives the constructor argument named $yOffset and is forwarded as the second int to every
     * target.
     */
    public final int $dialogState;
    /**
     * Selects the branch in invoke; there are no range checks, so an unexpected value falls
     * through to the default branch.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Stores each argument in the slot of the same name, and the caller supplies kind.
     */
    public ComposeLambdaFunction(Object arg0, Object arg1, Object arg2, Object arg3, int $$changed, int $yOffset, int kind) {
        this.kind = kind;

        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.$$changed = $$changed;
        this.$dialogState = $yOffset;
    }

    /**
     * The parameters arg1 and arg2 are listed in swapped order, so the second positional argument
     * lands in arg2 and the third in arg1. arg3 is typed as a Modifier.
     */
    public ComposeLambdaFunction(Object arg0, Object arg2, Object arg1, Modifier arg3, int $$changed, int $yOffset, int kind) {
        this.kind = kind;

        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.$$changed = $$changed;
        this.$dialogState = $yOffset;
    }

    /**
     * Always builds kind 2. Here the changed flags come second in the parameter list, and the last
     * int becomes $dialogState.
     */
    public ComposeLambdaFunction(AppEntity arg0, int $$changed, IconSettings arg1, ZeroArgFunction arg2, ZeroArgFunction arg3, int $yOffset) {
        this.kind = 2;

        this.arg0 = arg0;
        this.$$changed = $$changed;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.$dialogState = $yOffset;
    }

    /**
     * In every branch, $composer is cast to Composer and $force to Integer, so callers must pass
     * exactly those types.
     */
    @Override
    public final Object invoke(Object $composer, Object $force) {
        switch (kind) {
            case 0: {
                return AppGroupLayoutSheetKt.recomposeLayoutSheet((AppGroupEntity) arg0, (OneArgFunction) arg1, (ZeroArgFunction) arg2, (ZeroArgFunction) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 1: {
                return BoardingScreenKt.boardingScreenEntry((BottomSheetState) arg0,
                        (DrawerSettingsViewModel) arg1, (HomeSettingsViewModel) arg2,
                        (SystemSettingsViewModel) arg3, $$changed, $dialogState, (Composer) $composer,
                        (Integer) $force);
            }

            case 2: {
                return DelayDialogKt.updateDelayDialog((AppEntity) arg0, $$changed, (IconSettings) arg1, (ZeroArgFunction) arg2, (ZeroArgFunction) arg3, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 3: {
                return DrawerPreviewsKt.rerenderTileItem((AppEntity) arg0, (Modifier) arg1, (IconSettings) arg2, (DrawerSettingsData) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 4: {
                // Slots are read out of order here: arg2 feeds the second parameter as a
                // ZeroArgFunction and arg1 the third as IconSettings.
                return GlobalSearchScreenKt.AppItemEntry((AppSearchResult) arg0, (ZeroArgFunction) arg2, (IconSettings) arg1, (Modifier) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 5: {
                return IconSettingsKt.iconPreviewCard((IconSettings) arg0, (IconContext) arg1, (List) arg2, (Modifier) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 6: {
                return MainScreenKt.mainScreen((NavigationState) arg0, (SettingsViewModel) arg1, (HomeSettingsViewModel) arg2, (FocusSettingsViewModel) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            case 7: {
                // The changed flags are ORed with 1 before updateChangedFlags, and $force is not
                // passed on at all.
                LocalAppTheme.provide((Typography) arg0, (Shapes) arg1, (TypographyTokens) arg2, (LambdaFunction) arg3, (Composer) $composer, ComposeFlags.updateChangedFlags($$changed | 1), $dialogState);
                return UnitValue.INSTANCE;
            }

            case 8: {
                return ModernHomeKt.updateModernHome((BottomSheetState) arg0, (GestureSettingsViewModel) arg1, (ModernHomeViewModel) arg2, (FocusSettingsViewModel) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }

            default: {
                // Also reads arg2 before arg1, so for this branch arg2 must hold HomeSettingsData
                // and arg1 the OneArgFunction.
                return SearchBarElementKt.updateSearchBarElementContent((HomeElementEntity) arg0,
                        (HomeSettingsData) arg2, (OneArgFunction) arg1, (Modifier) arg3, $$changed, $dialogState, (Composer) $composer, (Integer) $force);
            }
        }
    }
}
