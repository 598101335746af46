/*
 * Passes a two-argument invoke to ExitDialogKt$SlideToUnlock$1$3$1.setSlideProgress, unboxing both
 * arguments as Float.
 */
package com.welrovan.hype.presentation.focus;

import unnamed.ks3;
import unnamed.ma2;

public final class SlideToUnlockCallback implements ma2 {
    public final ks3 onSlide;

    public SlideToUnlockCallback(ks3 onSlide) {
        this.onSlide = onSlide;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The order is p1, then the captured onSlide, then p2. A null argument fails on unboxing
        // and a non-Float one fails on the cast.
        return ExitDialogKt$SlideToUnlock$1$3$1.setSlideProgress(((Float) p1).floatValue(), this.onSlide, ((Float) p2).floatValue());
    }
}
