/*
 * A Compose lambda that takes a scope, a Composer and the changed flags. It dispatches by kind to
 * one of three settings composables, passing the shared state and animated value. The category
 * item takes the animated value first, while both focus functions take the state first.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;

public final class SettingsScreenLambda2 implements Function3 {
    public final int kind;
    public final AnimatedInt animatedInt;
    public final MutableState state;

    public SettingsScreenLambda2(int kind, MutableState mutableState, AnimatedInt animatedInt) {
        this.kind = kind;
        this.animatedInt = animatedInt;
        this.state = mutableState;
    }

    /**
     * This constructor always sets kind 1, the focus settings content.
     */
    public SettingsScreenLambda2(AnimatedInt animatedInt, MutableState mutableState) {
        this.kind = 1;
        this.state = mutableState;
        this.animatedInt = animatedInt;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        MutableState mutableState = this.state;
        AnimatedInt animatedInt = this.animatedInt;
        switch (kind) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) p1;
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                return CategorySettingsKt.categorySettingsItem(animatedInt, mutableState, lazyItemScope, composer, intValue);
            case 1:
                ColumnScope columnScope = (ColumnScope) p1;
                Composer composer2 = (Composer) p2;
                int intValue2 = ((Integer) p3).intValue();
                return FocusSettingsKt.focusSettingsContent(mutableState, animatedInt, columnScope, composer2, intValue2);
            // Kind 2, and any other value, renders the focus settings options.
            default:
                ColumnScope columnScope2 = (ColumnScope) p1;
                Composer composer3 = (Composer) p2;
                int intValue3 = ((Integer) p3).intValue();
                return FocusSettingsKt.focusSettingsOptions(mutableState, animatedInt, columnScope2, composer3, intValue3);
        }
    }
}
