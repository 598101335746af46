/*
 * Wraps a visibility flag and a content lambda as a two-argument callback that takes a composer
 * and an Integer. It then calls one of three composable functions, chosen by kind.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.home.ChargingBottomSheetKt;

public final class ComposableLambda implements Function2 {
    public final Function2 $content;
    /**
     * Selects the call made in invoke: 0 for visibleContent, 1 for colorOptionContent, and any
     * other value for badgeContent.
     */
    public final int kind;
    public final boolean $visible;

    /**
     * The two-argument constructor always sets kind to 1.
     */
    public ComposableLambda(boolean visible, Function2 content) {
        this.kind = 1;
        this.$visible = visible;
        this.$content = content;
    }

    public ComposableLambda(boolean z, Function2 function2, int i, int kind) {
        this.kind = kind;
        this.$visible = z;
        this.$content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Function2 function2 = this.$content;
        boolean z = this.$visible;
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (i) {
            case 0:
                // getClass() only forces a NullPointerException on a null Integer. The incoming
                // flags are then ignored and replaced with changedFlags(1), unlike case 1, which
                // passes them through.
                integer.getClass();
                ComposeUi.visibleContent(z, function2, composer, ComposeDefaults.changedFlags(1));
                return unit;
            case 1:
                return ChargingBottomSheetKt.colorOptionContent(z, function2, composer, integer);
            default:
                integer.getClass();
                BadgeHost.badgeContent(z, function2, composer, ComposeDefaults.changedFlags(1));
                return unit;
        }
    }
}
