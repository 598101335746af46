/*
 * Lets one class stand in for thirty composable content lambdas. The index fixed at construction
 * picks which static lambda body runs each time invoke is called with a Composer and an Integer.
 * The lambdas come from the focus utilities, folder customise, folder edit, folder manage apps,
 * font picker, friction and gesture settings holders. Nothing changes after construction, so
 * calling invoke again on the same instance always runs the same lambda.
 */
package unnamed;

import com.welrovan.hype.components.settings.ComposableSingletons$FontPickerDialogKt;
import com.welrovan.hype.presentation.home.elements.folders.ComposableSingletons$FolderCustomiseSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.ComposableSingletons$FolderEditSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.ComposableSingletons$FolderManageAppsSheetKt;
import com.welrovan.hype.presentation.settings.focus.ComposableSingletons$FocusUtilsKt;
import com.welrovan.hype.presentation.settings.friction.ComposableSingletons$FrictionScreenKt;
import com.welrovan.hype.presentation.settings.gestures.ComposableSingletons$GestureSettingsKt;

public final class ComposableSingletonDispatcher implements LambdaFunction {
    /**
     * Values 0 to 28 have explicit cases; every other value, including negatives and anything
     * above 28, falls through to the last gesture settings lambda.
     */
    public final int index;

    public ComposableSingletonDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                // Indices 0 and 1 belong to focus utilities, 2 and 3 to folder customising, 4 to
                // 11 to folder editing and 12 to folder app management.
                return ComposableSingletons$FocusUtilsKt.lambda1$lambda2$lambda0((Composer) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$FocusUtilsKt.lambda2$lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 2:
                return ComposableSingletons$FolderCustomiseSheetKt.lambda3$lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 3:
                return ComposableSingletons$FolderCustomiseSheetKt.lambda4$lambda4$lambda3((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$FolderEditSheetKt.lambda3$lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$FolderEditSheetKt.lambda4$lambda3((Composer) obj, (Integer) obj2);
            case 6:
                return ComposableSingletons$FolderEditSheetKt.lambda5$lambda4((Composer) obj, (Integer) obj2);
            case 7:
                return ComposableSingletons$FolderEditSheetKt.lambda6$lambda5((Composer) obj, (Integer) obj2);
            case 8:
                return ComposableSingletons$FolderEditSheetKt.lambda7$lambda6((Composer) obj, (Integer) obj2);
            case 9:
                return ComposableSingletons$FolderEditSheetKt.lambda8$lambda7((Composer) obj, (Integer) obj2);
            case 10:
                return ComposableSingletons$FolderEditSheetKt.lambda9$lambda8((Composer) obj, (Integer) obj2);
            case 11:
                return ComposableSingletons$FolderEditSheetKt.lambda10$lambda9((Composer) obj, (Integer) obj2);
            case 12:
                return ComposableSingletons$FolderManageAppsSheetKt.lambda3$lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 13:
                // Index 13 is the font picker dialog, 14 to 17 are the friction screen, and 18
                // onward are gesture settings.
                return ComposableSingletons$FontPickerDialogKt.lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 14:
                return ComposableSingletons$FrictionScreenKt.lambda1$lambda0((Composer) obj, (Integer) obj2);
            case 15:
                return ComposableSingletons$FrictionScreenKt.lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 16:
                return ComposableSingletons$FrictionScreenKt.lambda3$lambda2((Composer) obj, (Integer) obj2);
            case 17:
                return ComposableSingletons$FrictionScreenKt.lambda4$lambda3((Composer) obj, (Integer) obj2);
            case 18:
                return ComposableSingletons$GestureSettingsKt.lambda1$lambda0((Composer) obj, (Integer) obj2);
            case 19:
                return ComposableSingletons$GestureSettingsKt.lambda2$lambda1((Composer) obj, (Integer) obj2);
            case 20:
                return ComposableSingletons$GestureSettingsKt.lambda3$lambda2((Composer) obj, (Integer) obj2);
            case 21:
                return ComposableSingletons$GestureSettingsKt.lambda4$lambda3((Composer) obj, (Integer) obj2);
            case 22:
                return ComposableSingletons$GestureSettingsKt.lambda5$lambda4((Composer) obj, (Integer) obj2);
            case 23:
                return ComposableSingletons$GestureSettingsKt.lambda6$lambda5((Composer) obj, (Integer) obj2);
            case 24:
                return ComposableSingletons$GestureSettingsKt.lambda7$lambda6((Composer) obj, (Integer) obj2);
            case 25:
                return ComposableSingletons$GestureSettingsKt.lambda8$lambda7((Composer) obj, (Integer) obj2);
            case 26:
                return ComposableSingletons$GestureSettingsKt.lambda9$lambda8((Composer) obj, (Integer) obj2);
            case 27:
                // The gesture settings numbering skips lambda10 between indices 26 and 27, so
                // index and lambda number are not a fixed offset apart. Check each case before
                // renumbering.
                return ComposableSingletons$GestureSettingsKt.lambda11$lambda10((Composer) obj, (Integer) obj2);
            case 28:
                return ComposableSingletons$GestureSettingsKt.lambda12$lambda11((Composer) obj, (Integer) obj2);
            // The default acts as case 29, and any index outside 0 to 29 also runs this lambda
            // instead of failing. For example, index 42 renders the same content as 29.
            default:
                return ComposableSingletons$GestureSettingsKt.lambda13$lambda12((Composer) obj, (Integer) obj2);
        }
    }
}
