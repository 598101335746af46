/*
 * Captures a dialog's title, subtitle, confirm and change callbacks, options list and shared
 * state. When invoked, it passes them with the composer and change flags to one of two composable
 * functions. Kind 0 renders the search header, and any other kind builds the dialog content, so
 * both paths receive the same captured values.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.dialogs.DoubleTapDialogKt;

import java.util.List;

public final class DoubleTapDialogLambda implements TwoArgFunction {
    public final int kind;
    public final List options;
    public final String title;
    public final ZeroArgFunction onConfirm;
    public final OneArgFunction onChange;
    public final String subtitle;
    public final MutableState state;

    /**
     * The last argument picks the rendering path. The subtitle is the fourth argument even though
     * its field is declared later.
     */
    public DoubleTapDialogLambda(String str, ZeroArgFunction function0, MutableState mutableState, String str2, OneArgFunction function1, List list, int arity) {
        kind = arity;
        title = str;
        onConfirm = function0;
        state = mutableState;
        subtitle = str2;
        onChange = function1;
        options = list;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                Composer composerImpl = (Composer) composer;
                int changedInt = (Integer) changed;
                return DoubleTapDialogKt.renderSearchHeader(title, onConfirm, state, subtitle, onChange, options, composerImpl, changedInt);
            }
            default: {
                Composer composerImpl = (Composer) composer;
                int changedInt = (Integer) changed;
                return DoubleTapDialogKt.buildDialogContent(title, onConfirm, state, subtitle, onChange, options, composerImpl, changedInt);
            }
        }
    }
}
