/*
 * Supplies dialog row content for a fixed label. Kind 1 draws the label itself as plain text. Kind
 * 0, kind 2 and any other kind hand the label, composer and change flags to the label function of
 * the search-engine, status-bar-icon-color or widget-picker dialog.
 */
package unnamed;

import com.welrovan.hype.components.settings.StatusBarIconColorDialogKt;
import com.welrovan.hype.components.widget.WidgetPickerKt;
import com.welrovan.hype.presentation.settings.dialogs.SearchEngineSelectionDialogKt;

public final class DialogContentLambda implements Function2 {

    public final int kind;
    public final String label;

    /**
     * The engine argument becomes the label that every kind uses.
     */
    public DialogContentLambda(String engine, int kind) {
        this.kind = kind;
        this.label = engine;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                Composer content = (Composer) arg1;

                return SearchEngineSelectionDialogKt.engineLabel(this.label, content, (Integer) arg2);
            case 1: {
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2);
                DefaultComposer composerImpl = (DefaultComposer) composer;

                // With changed = 2, changed & 3 equals 2, so the second argument is false.
                // Whichever path runs, the break leads to returning UnitValue.INSTANCE.
                if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Text.render(this.label,
                            null, 0L, 0L, null,
                            null, 0L, null,
                            null, 0L, 0,
                            false, 0, 0,
                            null, composerImpl, 0,
                            0, 262142);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            }
            case 2:
                return StatusBarIconColorDialogKt.colorLabel(this.label, (Composer) arg1, (Integer) arg2);
            default:
                return WidgetPickerKt.widgetLabel(this.label, (Composer) arg1, (Integer) arg2);
        }
        return UnitValue.INSTANCE;
    }

}
