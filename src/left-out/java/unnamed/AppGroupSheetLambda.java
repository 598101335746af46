/*
 * Holds the arguments for one of four sheet option builders and, when invoked with a BoxScope2,
 * forwards id, title, subtitle and state to it. kind picks the builder: 0 and 1 call the edit
 * sheet's alignment and layout-type options, 2 calls the layout sheet's layout-type options, and
 * any other value calls its alignment options.
 */
package unnamed;

import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupLayoutSheetKt;

public final class AppGroupSheetLambda implements Function1 {
    public final int kind;
    public final String id;
    public final String title;
    public final String subtitle;
    public final MutableState state;

    public AppGroupSheetLambda(String id, String title, String subtitle, MutableState state, int kind) {
        this.kind = kind;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.state = state;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object scope) {
        // Every branch casts the argument to BoxScope2, so invoking with any other type throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                MutableState sheetState = this.state;
                return AppGroupEditSheetKt.alignmentOptions(this.id, this.title, this.subtitle, sheetState, (BoxScope2) scope);
            }
            case 1: {
                MutableState sheetState = this.state;
                return AppGroupEditSheetKt.layoutTypeOptions(this.id, this.title, this.subtitle, sheetState, (BoxScope2) scope);
            }
            case 2: {
                MutableState sheetState = this.state;
                return AppGroupLayoutSheetKt.layoutTypeOptions(this.id, this.title, this.subtitle, sheetState, (BoxScope2) scope);
            }
            default: {
                MutableState sheetState = this.state;
                return AppGroupLayoutSheetKt.alignmentOptions(this.id, this.title, this.subtitle, sheetState, (BoxScope2) scope);
            }
        }
    }
}
