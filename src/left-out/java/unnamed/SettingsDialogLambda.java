/*
 * Two-argument composable callback with two shapes chosen by constructor. caseId 0, built from the
 * String-heavy constructor, forwards to AddCategoryDialogKt.CategoryDialogActions, and caseId 1,
 * built from the IconSettings constructor, forwards to IconSettingsKt.iconSettingsPanel. Each
 * constructor fills the generic slots arg1 to arg9, plus items, with different types, and invoke
 * casts them back in the order the target function expects. Both cases append the composer and the
 * unboxed Integer from the call.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.local.model.IconContext;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialogKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel;

import java.util.List;

public final class SettingsDialogLambda implements ma2 {

    public final List items;
    /**
     * Only 0 selects the category dialog; any other value takes the icon settings branch.
     */
    public final int caseId;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    /**
     * In case 0 these AnimatedInt slots are filled from st3 arguments, which compiles only because
     * st3 is assignable to AnimatedInt. invoke casts them back to st3 before forwarding.
     */
    public final AnimatedInt arg7;
    public final AnimatedInt arg8;
    public final Object arg9;

    public SettingsDialogLambda(String arg1, List items, String arg2, String arg3, String arg4, String arg5, ma2 arg6, st3 arg7, st3 arg8, st3 arg9) {
        this.caseId = 0;
        this.arg1 = arg1;
        this.items = items;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
    }

    public SettingsDialogLambda(IconSettings arg1, IconContext arg2, IconSettingsViewModel arg3, Context arg4, List items, ps3 arg5, AnimatedInt arg6, AnimatedInt arg7, AnimatedInt arg8, yu3 arg9) {
        this.caseId = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.items = items;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseId = this.caseId;
        Object arg1 = this.arg1;
        Object arg2 = this.arg2;
        Object arg3 = this.arg3;
        Object arg4 = this.arg4;
        Object arg5 = this.arg5;
        Object arg6 = this.arg6;
        AnimatedInt arg7 = this.arg7;
        AnimatedInt arg8 = this.arg8;
        Object arg9 = this.arg9;

        switch (caseId) {
            case 0:
                // items is passed second here but fifth in the icon settings call, so its position
                // is tied to each target signature.
                return AddCategoryDialogKt.CategoryDialogActions((String) arg1, this.items, (String) arg2, (String) arg3, (String) arg4, (String) arg5, (ma2) arg6, (st3) arg7, (st3) arg8, (st3) arg9, (vs0) obj, ((Integer) obj2).intValue());
            default:
                // arg7 and arg8 are already typed AnimatedInt and go through uncast, while arg6
                // sits in an Object slot and needs the cast.
                return IconSettingsKt.iconSettingsPanel((IconSettings) arg1, (IconContext) arg2, (IconSettingsViewModel) arg3, (Context) arg4, this.items, (ps3) arg5, (AnimatedInt) arg6, arg7, arg8, (yu3) arg9, (vs0) obj, ((Integer) obj2).intValue());
        }
    }
}
