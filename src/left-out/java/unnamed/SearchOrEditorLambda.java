/*
 * Packs the arguments of one of two composable calls into shared Object fields, so one class can
 * serve as a two-argument composer function. The constructor used sets variant: the first stores
 * search bar arguments as variant 0 and the second stores editor sheet arguments as variant 1.
 * invoke casts the fields back to the types that constructor stored. Several fields hold different
 * kinds of values in each variant, so the casts in invoke must match the constructor's
 * assignments.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheetKt;

public final class SearchOrEditorLambda implements ma2 {
    public final int variant;
    /**
     * The xx4 value in variant 0, an AppEntity in variant 1.
     */
    public final Object subject;
    /**
     * First ZeroArgFunction in variant 0, IconSettings in variant 1.
     */
    public final Object primary;
    /**
     * ScreenState in variant 0, the editor's str3 in variant 1.
     */
    public final Object state;
    /**
     * Second ZeroArgFunction in variant 0, the editor's str2 in variant 1.
     */
    public final Object secondary;
    public final String text;
    /**
     * OneArgFunction in variant 0, the editor's str4 in variant 1.
     */
    public final Object callback;
    public final boolean flag;

    public SearchOrEditorLambda(xx4 borderStroke, ZeroArgFunction function0, ScreenState glSearchScreenState, ZeroArgFunction function02, String str, OneArgFunction function1, boolean z) {
        this.variant = 0;
        this.subject = borderStroke;
        this.primary = function0;
        this.state = glSearchScreenState;
        this.secondary = function02;
        this.text = str;
        this.callback = function1;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                xx4 borderStroke = (xx4) this.subject;
                ZeroArgFunction function0 = (ZeroArgFunction) this.primary;
                ScreenState screenState = (ScreenState) this.state;
                ZeroArgFunction function02 = (ZeroArgFunction) this.secondary;
                OneArgFunction function1 = (OneArgFunction) this.callback;
                vs0 composer = (vs0) obj;
                int intValue = ((Integer) obj2).intValue();
                // The search bar receives the composer and the unboxed int as its last two
                // arguments.
                return GlobalSearchScreenKt.searchBar(borderStroke, function0, screenState, function02, this.text, function1, this.flag, composer, intValue);
            default:
                AppEntity appEntity = (AppEntity) this.subject;
                IconSettings iconSettings = (IconSettings) this.primary;
                // secondary supplies str2 and state supplies str3, matching how the second
                // constructor filled them.
                String str2 = (String) this.secondary;
                String str3 = (String) this.state;
                String str4 = (String) this.callback;
                // Here the flag comes first and text third, unlike the search bar call, where they
                // follow the callbacks.
                return PhiShortcutEditorSheetKt.editorContent(this.flag, appEntity, this.text, iconSettings, str2, str3, str4, (vs0) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Reuses the Object fields for the editor sheet arguments; these assignments must stay in step
     * with the casts in invoke's default branch.
     */
    public SearchOrEditorLambda(boolean z, AppEntity appEntity, String str, IconSettings iconSettings, String str2, String str3, String str4) {
        this.variant = 1;
        this.flag = z;
        this.subject = appEntity;
        this.text = str;
        this.primary = iconSettings;
        this.secondary = str2;
        this.state = str3;
        this.callback = str4;
    }
}
