/*
 * Acts as a three-argument composable callback that draws one app-group sheet section for a fixed
 * group id, config and save callback. The type given at construction picks the section: 0 draws
 * the edit sheet's layout section, and any other value draws the layout sheet's advanced settings
 * content.
 */
package unnamed;

import com.welrovan.hype.data.room.model.AppGroupConfig;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;

public final class AppGroupSheetContent implements ComposableFunction {
    public final int type;
    public final String groupId;
    public final AppGroupConfig groupConfig;
    public final y92 onSave;

    public AppGroupSheetContent(String str, AppGroupConfig cfg, y92 fn, int i) {
        this.type = i;
        this.groupId = str;
        this.groupConfig = cfg;
        this.onSave = fn;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0: {
                // Arguments arrive untyped and are cast in a fixed order: content scope, composer,
                // then the changed-flags integer. A wrong type throws ClassCastException.
                ContentScope $this$CompactPreferenceSheet = (ContentScope) obj;
                vs0 composer = (vs0) obj2;
                int intValue = ((Integer) obj3).intValue();
                return AppGroupEditSheetKt.layoutSection(this.groupId, this.groupConfig, this.onSave, $this$CompactPreferenceSheet, composer, intValue);
            }
            default: {
                ContentScope $this$CompactPreferenceSheet = (ContentScope) obj;
                vs0 composer = (vs0) obj2;
                int intValue = ((Integer) obj3).intValue();
                return AppGroupLayoutSheetKt.advancedSettingsContent(this.groupId, this.groupConfig, this.onSave, $this$CompactPreferenceSheet, composer, intValue);
            }
        }
    }
}
