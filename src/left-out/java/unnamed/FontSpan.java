/*
 * Text span that applies either font feature settings (kind 0, value is a String) or a typeface
 * (any other kind, value is a Typeface) to the paint. The draw and measure paths apply the same
 * change, so text is measured with the same font it is drawn with.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {

    public final int kind;
    public final Object value;

    /**
     * The type of value must match kind, otherwise the casts in both update methods throw.
     */
    public FontSpan(int kind, Object value) {
        super();
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        switch(this.kind) {
            case 0:
                paint.setFontFeatureSettings((String)this.value);
                break;
            default:
                paint.setTypeface((Typeface)this.value);
        }

    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        switch(this.kind) {
            case 0:
                paint.setFontFeatureSettings((String)this.value);
                break;
            default:
                paint.setTypeface((Typeface)this.value);
        }

    }

}
