/*
 * One three-argument function object that routes each call to a composable lambda chosen by the
 * index fixed at construction. Most indices cast the first argument to the scope or state type the
 * target expects, the second to Composer and the third to an Integer of change flags, and return
 * the target's result. Two indices instead run the passed content lambda directly behind a skip
 * check.
 */
package unnamed;

import com.welrovan.hype.components.dev.ComposableSingletons$CodeforcesCardKt;
import com.welrovan.hype.components.drawer.ComposableSingletons$CategorySelectionBottomSheetKt;
import com.welrovan.hype.components.hidden.ComposableSingletons$ChangePinDialogKt;
import com.welrovan.hype.presentation.boarding.ComposableSingletons$BoardingScreenKt;
import com.welrovan.hype.presentation.home.components.ComposableSingletons$ChangelogSheetKt;
import com.welrovan.hype.presentation.home.elements.clock.ComposableSingletons$ClockSettingsSheetKt;
import com.welrovan.hype.presentation.settings.backup.ComposableSingletons$BackupRestoreScreenKt;
import com.welrovan.hype.presentation.settings.category.ComposableSingletons$CategorySettingsKt;
import com.welrovan.hype.presentation.settings.home.ComposableSingletons$ChargingBottomSheetKt;
import com.welrovan.hype.presentation.settings.home.clock.ComposableSingletons$ClockSettingsKt;
import com.welrovan.hype.utility.ComposableSingletons$ColorPickerKt;

public final class ComposableSingletonDispatcher2 implements ComposableFunction {
    /**
     * Set once and never changed, so each instance always calls the same target.
     */
    public final int index;

    public ComposableSingletonDispatcher2(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        // These defaults are fresh on every call; only the branches for indices 3 and 4 change
        // them.
        boolean z = false;
        int i3 = 2;
        // If the chosen index gets a wrong argument type, the cast fails with ClassCastException,
        // and a null third argument fails when it is unboxed.
        switch (this.index) {
            // Indices 0 to 2 forward to three functions of one holder class, each of which takes a
            // SearchBarScope first.
            case 0:
                return ComposableSingletons$BackupRestoreScreenKt.e((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 1:
                return ComposableSingletons$BackupRestoreScreenKt.h((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 2:
                return ComposableSingletons$BackupRestoreScreenKt.a((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 3:
                Function2 function2 = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // When bits 1 and 2 of the flags are both clear, the caller gave no change
                // information, so the composer is asked whether the lambda changed: bit value 4 if
                // it did, 2 if not.
                if ((intValue & 6) == 0) {
                    if (((ComposerImpl) composer).changed(function2)) {
                        i3 = 4;
                    }
                    intValue |= i3;
                }
                // Mask 19 keeps bits 0, 1 and 4, and z stays false only when they read exactly 18.
                // Example: flags 0 with a changed lambda become 4, and 4 & 19 is 0, so z is true;
                // flags 18 keep 18, so z is false.
                if ((intValue & 19) != 18) {
                    z = true;
                }
                // shouldExecute gets bit 0 and z; when it says no, the composer skips to the end
                // of the current group instead of running the content.
                if (((ComposerImpl) composer).shouldExecute(intValue & 1, z)) {
                    // Only bits 1 to 3 (mask 14) are passed on to the content; bit 0 and the
                    // higher bits are dropped.
                    function2.invoke(composer, Integer.valueOf(intValue & 14));
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            case 4:
                // Same logic as index 3, kept under a separate index.
                Function2 function22 = (Function2) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    if (((ComposerImpl) composer2).changed(function22)) {
                        i3 = 4;
                    }
                    intValue2 |= i3;
                }
                if ((intValue2 & 19) != 18) {
                    z = true;
                }
                if (((ComposerImpl) composer2).shouldExecute(intValue2 & 1, z)) {
                    function22.invoke(composer2, Integer.valueOf(intValue2 & 14));
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return unit;
            case 5:
                // Indices 5 to 12 forward to one holder class, and the first-argument type varies
                // by target between SearchBarScope, ContentScope and SliderState.
                return ComposableSingletons$BoardingScreenKt.k((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 6:
                return ComposableSingletons$BoardingScreenKt.h((ContentScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 7:
                return ComposableSingletons$BoardingScreenKt.l((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 8:
                return ComposableSingletons$BoardingScreenKt.b((ContentScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 9:
                return ComposableSingletons$BoardingScreenKt.a((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 10:
                return ComposableSingletons$BoardingScreenKt.c((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 11:
                return ComposableSingletons$BoardingScreenKt.i((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 12:
                return ComposableSingletons$BoardingScreenKt.g((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 13:
                // Indices 13 to 28 each forward to a single function of the holder shown; the cast
                // on the first argument must match that function's parameter.
                return ComposableSingletons$CategorySelectionBottomSheetKt.a((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 14:
                return ComposableSingletons$CategorySettingsKt.e((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 15:
                return ComposableSingletons$CategorySettingsKt.i((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 16:
                return ComposableSingletons$CategorySettingsKt.b((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 17:
                return ComposableSingletons$CategorySettingsKt.m((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 18:
                return ComposableSingletons$CategorySettingsKt.n((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 19:
                return ComposableSingletons$CategorySettingsKt.l((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 20:
                return ComposableSingletons$ChangePinDialogKt.b((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 21:
                return ComposableSingletons$ChangePinDialogKt.a((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 22:
                return ComposableSingletons$ChangelogSheetKt.a((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 23:
                return ComposableSingletons$ChargingBottomSheetKt.b((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 24:
                return ComposableSingletons$ClockSettingsKt.c((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 25:
                return ComposableSingletons$ClockSettingsKt.b((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 26:
                return ComposableSingletons$ClockSettingsSheetKt.a((SliderState) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 27:
                return ComposableSingletons$CodeforcesCardKt.b((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            case 28:
                return ComposableSingletons$CodeforcesCardKt.a((LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            // Any index outside 0 to 28, including a negative one, lands here.
            default:
                return ComposableSingletons$ColorPickerKt.b((SearchBarScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
