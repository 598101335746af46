/*
 * Acts as a two-argument function (ma2) that holds one classId and, on invoke, runs the composable
 * body it picks. The first argument is cast to vs0 and the second to Integer flags. Cases 0 to 13
 * and 18 to 28 forward both arguments to static members of ComposableSingletons holder classes for
 * several screens, and return what those members return. Cases 14 to 17 are inline bodies that
 * only decide whether to skip their group. Any other classId, including negative ones, runs the
 * time-picker dialog body.
 */
package unnamed;

import com.welrovan.hype.ComposableSingletons$MainActivityKt;
import com.welrovan.hype.presentation.ComposableSingletons$MainScreenKt;
import com.welrovan.hype.presentation.home.elements.appplacement.ComposableSingletons$HomeAppSelectorSheetKt;
import com.welrovan.hype.presentation.settings.about.ComposableSingletons$LicensesScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.ComposableSingletons$MinimalTimePickerDialogKt;
import com.welrovan.hype.presentation.settings.home.ComposableSingletons$HomeSettingsKt;
import com.welrovan.hype.presentation.settings.icon.ComposableSingletons$IconSettingsKt;
import com.welrovan.hype.presentation.settings.iconpicker.ComposableSingletons$IconPickerScreenKt;
import com.welrovan.hype.presentation.settings.ignoreapps.ComposableSingletons$IgnoreAppsScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.ComposableSingletons$MainWrappedScreenKt;

public final class ComposableDispatcher implements ma2 {
    /**
     * Set only by the constructor and read by invoke on every call, so one instance always runs
     * the same body.
     */
    public final int classId;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This is the value returned by the inline cases 14 to 17. The delegated cases return
        // whatever their target returns.
        y26 unit = y26.a;
        // Always false. It serves only as the else branch of the changed test in the inline cases.
        boolean z = false;
        vs0 composer = (vs0) obj;
        // The casts throw ClassCastException if a caller passes other types. A null flags value
        // fails when it is unboxed in the inline cases.
        Integer flags = (Integer) obj2;
        switch (this.classId) {
            case 0:
                return ComposableSingletons$HomeAppSelectorSheetKt.f(composer, flags);
            case 1:
                return ComposableSingletons$HomeAppSelectorSheetKt.c(composer, flags);
            case 2:
                return ComposableSingletons$HomeAppSelectorSheetKt.g(composer, flags);
            case 3:
                return ComposableSingletons$HomeAppSelectorSheetKt.d(composer, flags);
            case 4:
                return ComposableSingletons$HomeSettingsKt.a(composer, flags);
            case 5:
                return ComposableSingletons$IconPickerScreenKt.e(composer, flags);
            case 6:
                return ComposableSingletons$IconPickerScreenKt.a(composer, flags);
            case 7:
                return ComposableSingletons$IconPickerScreenKt.b(composer, flags);
            case 8:
                return ComposableSingletons$IconSettingsKt.f(composer, flags);
            case 9:
                return ComposableSingletons$IgnoreAppsScreenKt.d(composer, flags);
            case 10:
                return ComposableSingletons$IgnoreAppsScreenKt.b(composer, flags);
            case 11:
                return ComposableSingletons$IgnoreAppsScreenKt.c(composer, flags);
            case 12:
                return ComposableSingletons$IgnoreAppsScreenKt.a(composer, flags);
            case 13:
                return ComposableSingletons$LicensesScreenKt.a(composer, flags);
            case 14:
                {
                    // Unboxing happens here, so null flags throw NullPointerException in cases 14
                    // to 17.
                    int intValue = flags;
                    // changed is false only when the low two bits equal 2. For example, flags 2 or
                    // 6 give false, while flags 0, 1 or 3 give true.
                    boolean changed = (intValue & 3) != 2 ? true : z;
                    GroupComposer group = (GroupComposer) composer;
                    // The low flag bit and changed go to shouldExecute. When it answers false, the
                    // group is skipped. Either way the body draws nothing and returns y26.a.
                    if (!group.shouldExecute(intValue & 1, changed)) {
                        group.skipCurrentGroup();
                    }
                    return unit;
                }
            case 15:
                {
                    int intValue = flags;
                    // Identical skip logic to case 14.
                    boolean changed = (intValue & 3) != 2 ? true : z;
                    GroupComposer group = (GroupComposer) composer;
                    if (!group.shouldExecute(intValue & 1, changed)) {
                        group.skipCurrentGroup();
                    }
                    return unit;
                }
            case 16:
                {
                    int intValue = flags;
                    // Identical skip logic to case 14.
                    boolean changed = (intValue & 3) != 2 ? true : z;
                    GroupComposer group = (GroupComposer) composer;
                    if (!group.shouldExecute(intValue & 1, changed)) {
                        group.skipCurrentGroup();
                    }
                    return unit;
                }
            case 17:
                {
                    int intValue = flags;
                    // Identical skip logic to case 14.
                    boolean changed = (intValue & 3) != 2 ? true : z;
                    GroupComposer group = (GroupComposer) composer;
                    if (!group.shouldExecute(intValue & 1, changed)) {
                        group.skipCurrentGroup();
                    }
                    return unit;
                }
            case 18:
                return ComposableSingletons$MainActivityKt.b(composer, flags);
            case 19:
                return ComposableSingletons$MainActivityKt.a(composer, flags);
            case 20:
                return ComposableSingletons$MainScreenKt.b(composer, flags);
            case 21:
                return ComposableSingletons$MainScreenKt.a(composer, flags);
            case 22:
                return ComposableSingletons$MainWrappedScreenKt.b(composer, flags);
            case 23:
                return ComposableSingletons$MainWrappedScreenKt.c(composer, flags);
            case 24:
                return ComposableSingletons$MainWrappedScreenKt.d(composer, flags);
            case 25:
                return ComposableSingletons$MainWrappedScreenKt.a(composer, flags);
            case 26:
                return ComposableSingletons$MainWrappedScreenKt.g(composer, flags);
            case 27:
                return ComposableSingletons$MainWrappedScreenKt.h(composer, flags);
            case 28:
                return ComposableSingletons$MainWrappedScreenKt.f(composer, flags);
            // Catches every classId outside 0 to 28, not only 29.
            default:
                return ComposableSingletons$MinimalTimePickerDialogKt.a(composer, flags);
        }
    }

    public ComposableDispatcher(int classId) {
        this.classId = classId;
    }
}
