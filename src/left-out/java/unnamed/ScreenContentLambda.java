/*
 * Two-way dispatcher: the constructor's argument order fixes kind. invoke then casts its pair to a
 * vs0 composer and an Integer, and forwards value, extra and text to one of two screen functions.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;

public final class ScreenContentLambda implements LambdaFunction {
    // Selects which screen content invoke() forwards to.
    public final int kind;
    public final int value;
    public final String text;
    public final int extra;

    /**
     * The (int, String, int) order sets kind 0, which goes to BoardingScreenKt.readyTip.
     */
    public ScreenContentLambda(int value, String text, int extra) {
        kind = 0;
        this.value = value;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        vs0 composer = (vs0) obj;
        int flags = (Integer) obj2;
        switch (kind) {
            case 0:
                return BoardingScreenKt.readyTip(value, extra, text, composer, flags);
            default:
                return RadialWheelSettingsScreenKt.sectionHeaderContent(value, extra, text, composer, flags);
        }
    }

    /**
     * The (String, int, int) order sets kind 1, which reaches sectionHeaderContent through
     * default; both targets receive value before extra.
     */
    public ScreenContentLambda(String text, int value, int extra) {
        kind = 1;
        this.text = text;
        this.value = value;
        this.extra = extra;
    }
}
