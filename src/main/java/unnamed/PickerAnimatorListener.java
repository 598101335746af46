/*
 * One listener class serves three animators. kind picks which view field receives the animated
 * value, and every update ends in a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Animates one value of ColorPickerView: 0 the centre disc's scale, 1 the sliders' opacity, 2 the
 * dragged slider marker's scale.
 */
public final class PickerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final ColorPickerView view;
   public final int kind;

   public PickerAnimatorListener(ColorPickerView view, int kind) {
      this.view = view;
      this.kind = kind;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // Unboxing to float requires a Float-valued animator such as ValueAnimator.ofFloat.
      float value = (Float)animator.getAnimatedValue();
      switch (this.kind) {
         case 0:
            this.view.assetScale = value;
            break;
         case 1:
            this.view.sliderOpacity = value;
            break;
         // Any kind other than 0 or 1 lands here, so kind 2 needs no case of its own.
         default:
            this.view.sliderScale = value;
      }
      this.view.invalidate();
   }
}
