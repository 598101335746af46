/*
 * Forwards a two-argument call (composer, then an Integer) to one of eleven composable functions
 * chosen by switchIndex. Each receives two captured objects, a boolean and an int. Cases 0 and 9
 * pass intArg through updateChangedFlags, ignore the second argument's value and return Unit.
 * Every other case passes intArg and the unboxed second argument and returns the callee's result.
 * The constructors differ only in parameter order and fill the same five fields.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.local.model.SystemSettingsData;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.components.dev.EmptyStateCardKt;
import com.welrovan.hype.components.help.FAQItem;
import com.welrovan.hype.components.help.FaqCardKt;
import com.welrovan.hype.data.local.model.BadgeStyle;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;
import com.welrovan.hype.presentation.phiWidgets.todo.ToDoKt;
import com.welrovan.hype.presentation.settings.backup.BackupRestoreScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.DelaySelectionDialogKt;
import com.welrovan.hype.presentation.settings.home.ChargingBottomSheetKt;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;

public final class SettingsComposeLambda implements Function2 {
    public final int switchIndex;
    /**
     * Cast per case to the type that case's callee expects; a mismatch fails with
     * ClassCastException only when invoke runs.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final boolean flag;
    public final int intArg;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.intArg;
        boolean z = this.flag;
        Object obj3 = this.firstArg;
        Object obj4 = this.secondArg;
        switch (this.switchIndex) {
            case 0:
                Modifier modifier = (Modifier) obj3;
                Function0 function02 = (Function0) obj4;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Setting bit 0 before updateChangedFlags turns an intArg of 6, for example, into
                // 7.
                ComposableItems.clickableItem(modifier, function02, z, composer, ComposeDefaults.updateChangedFlags(i | 1));
                return unit;
            case 1:
                String str3 = (String) obj3;
                String str4 = (String) obj4;
                return BackupRestoreScreenKt.renderResultMessageEntry(z, str3, str4, i, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                Function0 function03 = (Function0) obj4;
                // The only case with its own constructor, which fixes switchIndex to 2.
                return ChargingBottomSheetKt.bottomSheet(z, function03, (SystemSettingsData) obj3, i, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return DelaySelectionDialogKt.DelayOptionItemRecomposed((String) obj3, z, (Function0) obj4, i, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return EmptyStateCardKt.platformCardEntry(z, (String) obj3, (Function2) obj4, i, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                FAQItem faqItem = (FAQItem) obj3;
                Function0 function04 = (Function0) obj4;
                return FaqCardKt.faqCardEntry(faqItem, z, function04, i, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return GridSettingKt.showPreviewAppIcon((AppEntity) obj3, (IconSettings) obj4, z, i, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return IconSettingsKt.badgeOptionItem((BadgeStyle) obj3, z, (Function0) obj4, i, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                Function0 function05 = (Function0) obj4;
                // Here firstArg is a Function2 and secondArg a Function0, and the callee takes
                // them in reverse order.
                Function2 function2 = (Function2) obj3;
                return StreakCounterKt.AddHabitDialog(function05, function2, z, i, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                LayoutSpec layoutSpec = (LayoutSpec) obj3;
                ContentSlot contentSlot = (ContentSlot) obj4;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                AlignmentFactory.alignedContent(z, layoutSpec, contentSlot, composer3, ComposeDefaults.updateChangedFlags(i | 1));
                return unit;
            // Catches index 10 and any other value not listed above.
            default:
                Function0 function06 = (Function0) obj4;
                Function1 function1 = (Function1) obj3;
                return ToDoKt.toDoItemEntry(function06, function1, z, i, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public SettingsComposeLambda(boolean z, Function0 function0, SystemSettingsData systemSettingsData, int i) {
        this.switchIndex = 2;
        this.flag = z;
        this.secondArg = function0;
        this.firstArg = systemSettingsData;
        this.intArg = i;
    }

    /**
     * Last int is switchIndex and the one before it is intArg, the same in every generic
     * constructor below.
     */
    public SettingsComposeLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.switchIndex = i2;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.flag = z;
        this.intArg = i;
    }

    public SettingsComposeLambda(boolean z, Object obj, Object obj2, int i, int i2) {
        this.switchIndex = i2;
        this.flag = z;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.intArg = i;
    }

    /**
     * function0 is stored as secondArg and content as firstArg, matching case 8's reversed order.
     */
    public SettingsComposeLambda(Function0 function0, ComposableContent content, boolean z, int i, int i2) {
        this.switchIndex = i2;
        this.secondArg = function0;
        this.firstArg = content;
        this.flag = z;
        this.intArg = i;
    }

    public SettingsComposeLambda(Object obj, boolean z, Function0 function0, int i, int i2) {
        this.switchIndex = i2;
        this.firstArg = obj;
        this.flag = z;
        this.secondArg = function0;
        this.intArg = i;
    }
}
