/*
 * Drives a FadeTarget's scale and its view's alpha together from one ValueAnimator. On each frame,
 * both values are interpolated linearly from their start value by their delta times the animated
 * fraction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeTarget owner;
    public final float startScale;
    public final float scaleDelta;
    public final float startAlpha;
    public final float alphaDelta;

    public AlphaScaleUpdateListener(FadeTarget owner, float startScale, float scaleDelta, float startAlpha, float alphaDelta) {
        this.owner = owner;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.startAlpha = startAlpha;
        this.alphaDelta = alphaDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // At fraction 0 the value equals the start, and at fraction 1 it equals start plus delta.
        // For example, startScale 0.8 with scaleDelta 0.2 gives 0.9 at fraction 0.5.
        float scaleValue = this.startScale + this.scaleDelta * animator.getAnimatedFraction();
        float alphaValue = this.startAlpha + this.alphaDelta * animator.getAnimatedFraction();
        FadeTarget fadeTarget = this.owner;
        fadeTarget.setScale(scaleValue);
        fadeTarget.view.setAlpha(alphaValue);
    }
}
