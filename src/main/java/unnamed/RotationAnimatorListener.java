/*
 * Animates a `ColorPickerView` on each frame using the animator's fraction. It moves saturation
 * from `startSaturation` to `endSaturation` and brightness from `startBrightness` up to 1. Hue
 * goes from `startHue` to `endHue` along the shorter arc of the 0–360 circle. The view is redrawn
 * after every update, and the end brightness is always 1 regardless of any field.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.compose.ui.util.MathHelpersKt;

public final class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final float startSaturation;
    public final float endSaturation;
    public final float startBrightness;
    public final float endHue;
    public final float startHue;
    public final ColorPickerView view;

    public RotationAnimatorListener(ColorPickerView view, float startSaturation, float endSaturation, float startBrightness, float endHue, float startHue) {
        this.view = view;
        this.startSaturation = startSaturation;
        this.endSaturation = endSaturation;
        this.startBrightness = startBrightness;
        this.endHue = endHue;
        this.startHue = startHue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        valueAnimator.getClass();
        Object animatedValue = valueAnimator.getAnimatedValue();
        animatedValue.getClass();
        // The animator is expected to produce `Float` values; any other type fails this cast.
        float floatValue = ((Float) animatedValue).floatValue();
        ColorPickerView colorPickerView = this.view;
        colorPickerView.saturation = MathHelpersKt.lerp(this.startSaturation, this.endSaturation, floatValue);
        // The end point is fixed at 1, so brightness always finishes fully bright.
        colorPickerView.brightness = MathHelpersKt.lerp(this.startBrightness, 1.0f, floatValue);
        // Take the shortest way around the hue circle
        float f = this.endHue - this.startHue;
        // For example, going from 350 to 10 gives a difference of -340, which becomes +20. At
        // fraction 0.5 the hue is 350 + 10 = 360, which the modulo below turns into 0.
        if (f > 180.0f) {
            f -= 360.0f;
        } else if (f < -180.0f) {
            f += 360.0f;
        }
        colorPickerView.hue = (f * floatValue) + this.startHue;
        float f2 = colorPickerView.hue;
        // Going the other way, from 10 to 350, the difference is 340, which becomes -20. At
        // fraction 1 the hue is -10, and adding 360 here gives 350.
        if (f2 < 0.0f) {
            colorPickerView.hue = f2 + 360.0f;
        }
        // Folds results of 360 or more back into the 0–360 range.
        colorPickerView.hue %= 360.0f;
        // Requests a redraw so the new hue, saturation and brightness appear.
        colorPickerView.invalidate();
    }
}
