/*
 * Packs the arguments for one of two icon-drawing calls into an ma2 object so they can be run
 * later with two arguments. The constructor that is used fixes kind. invoke then uses kind to
 * decide how to cast the shared target and state fields and which static function gets the stored
 * values.
 */
package unnamed;

import com.welrovan.hype.data.local.model.BadgeStyle;
import com.welrovan.hype.icon.UnifiedIconKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;

public final class BadgeIconLambda implements ma2 {
    /**
     * The constructors set this to 0 or 1. Any other value would also take the default branch in
     * invoke.
     */
    public final int kind;
    public final float value;
    public final int first;
    public final Object target;
    public final Object state;
    public final int second;
    public final int third;

    public BadgeIconLambda(float value, y92 callback, rk0 label, int focusManager, int position, int header) {
        this.kind = 0;
        this.value = value;
        this.target = callback;
        this.state = label;
        this.first = focusManager;
        this.second = position;
        this.third = header;
    }

    public BadgeIconLambda(int focusManager, BadgeStyle style, float value, lp3 modifier, int position, int header) {
        this.kind = 1;
        this.first = focusManager;
        this.target = style;
        this.value = value;
        this.state = modifier;
        this.second = position;
        this.third = header;
    }

    @Override
    public final Object invoke(Object value, Object first) {
        // The first argument is cast to vs0 and the second is unboxed to int. Both are passed
        // after the stored values.
        switch (this.kind) {
            case 0: {
                y92 callback = (y92) this.target;
                rk0 label = (rk0) this.state;
                vs0 $composer = (vs0) value;
                int $changed = ((Integer) first).intValue();
                return IconSettingsKt.I(this.value, callback, label, this.first, this.second, this.third, $composer, $changed);
            }
            default: {
                BadgeStyle style = (BadgeStyle) this.target;
                lp3 modifier = (lp3) this.state;
                vs0 $composer = (vs0) value;
                int $changed = ((Integer) first).intValue();
                return UnifiedIconKt.b(this.first, style, this.value, modifier, this.second, this.third, $composer, $changed);
            }
        }
    }
}
