/*
 * Supplies a default or factory value chosen by an index fixed at construction, with one branch
 * for each index 0 to 28 and a shared fallback for any other. Some branches return serializers,
 * descriptors or singletons from other classes, and some build a fresh object on each call. Some
 * return null or a constant, and two throw because a required composition local is absent. invoke
 * takes no arguments and keeps no state between calls, so the index alone decides the behaviour.
 */
package unnamed;

import com.welrovan.hype.data.backup.LauncherRoomBackup;
import com.welrovan.hype.data.backup.NotesBackup;
import com.welrovan.hype.presentation.MainScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.elements.legacyshortcut.LegacyShortcutElementKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.presentation.nav.Licenses;
import com.welrovan.hype.presentation.nav.Minimal;
import com.welrovan.hype.presentation.nav.MiscSettings;
import com.welrovan.hype.presentation.nav.Onboarding;
import com.welrovan.hype.utility.NotificationPermissionHelper;

import java.util.UUID;

public final class DefaultValueSupplier implements ZeroArgFunction {
    /**
     * Selects the branch in invoke. It is final, so one instance always takes the same branch.
     */
    public final int switchIndex;

    public DefaultValueSupplier(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    @Override // unnamed.ZeroArgFunction
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                return LauncherRoomBackup.getCategorySerializer();
            case 1:
                return LauncherRoomBackup.getAppCategorySerializer();
            case 2:
                return LauncherRoomBackup.getPageSerializer();
            case 3:
                return LauncherRoomBackup.getHomeElementSerializer();
            case 4:
                // Builds a new IntPairHolder with two fresh one-element zero arrays on every call,
                // so separate callers never share the arrays.
                return new IntPairHolder(new int[]{0}, new int[]{0});
            case 5:
                return LegacyShortcutElementKt.createDefault();
            case 6:
                return Licenses.buildDescriptor();
            // Indices 7, 9, 10 and 13 all return null, so a caller cannot tell them apart by the
            // result.
            case 7: {
                DynamicLocal local = NullableLocals.LOCAL;
                return null;
            }
            case 8:
                // Indices 8 and 12 throw IllegalStateException on every call, so invoke never
                // completes normally for them.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 9: {
                DynamicLocal local = OptionalLocals.LOCAL;
                return null;
            }
            case 10: {
                DynamicLocal local = EmptyLocals.LOCAL;
                return null;
            }
            case 11: {
                StaticLocal local = FallbackLocals.LOCAL;
                return DefaultValues.FALLBACK;
            }
            case 12:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 13: {
                DynamicLocal local = AbsentLocals.LOCAL;
                return null;
            }
            case 14:
                return MainScreenKt.noOpDialogContent();
            case 15: {
                StaticLocal local = FlagLocals.LOCAL;
                return Boolean.FALSE;
            }
            case 16:
                // Builds a new AppTheme on each call. The TypographyTokens mask 32767 has bit
                // 0x200 set, so the null bodyLarge argument is replaced by the default style.
                return new AppTheme(ColorPalette.build(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1,
                        65535), new TypographyTokens(null, 32767), new DefaultShape(), ThemeDefaults.INSTANCE);
            case 17:
                return Minimal.buildDescriptor();
            case 18:
                return MiscSettings.buildDescriptor();
            case 19:
                // Returns a new random UUID on every call, so two invocations of the same instance
                // give different values.
                return UUID.randomUUID();
            case 20:
                return ModernHomeKt.isProUser();
            case 21:
                // Indices 21 and 28, like 4 and 16, construct a new object on every call rather
                // than returning a shared one.
                return new SecondsState();
            case 22:
                return NewHomeKt.emptyHomeHint();
            case 23:
                return NewHomeKt.defaultHomeBackground();
            case 24:
                return NewHomeKt.emptyPlaceholder();
            case 25:
                return NotesBackup.notesListSerializer();
            case 26:
                return ((NotificationPermissionHelper.Companion) null).noOpAction();
            case 27:
                return Onboarding.buildDescriptor();
            case 28:
                return new PlaceholderHolder();
            // Any index outside 0 to 28, negatives included, falls through to this result instead
            // of failing.
            default:
                return PageOverviewModeKt.noOp();
        }
    }
}
