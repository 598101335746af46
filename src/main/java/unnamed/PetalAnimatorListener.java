/*
 * Each instance copies one animator's current value into the petalScales slot at its index and
 * requests a redraw, so every petal can run on its own animator.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Grows one petal of ColorPickerView during the entry animation.
 */
public final class PetalAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final ColorPickerView view;
   public final int index;

   public PetalAnimatorListener(ColorPickerView view, int index) {
      this.view = view;
      this.index = index;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The cast requires a Float value, as ValueAnimator.ofFloat gives; any other value type
      // throws ClassCastException.
      this.view.petalScales[this.index] = (Float)animator.getAnimatedValue();
      this.view.invalidate();
   }
}
