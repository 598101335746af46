/*
 * Passes a one-argument invoke to
 * AppGroupElementKt$AppGroupElementContent$revealModifier$1$1.resetSwipe, along with the captured
 * animation and revealState, and returns its result.
 */
package com.welrovan.hype.presentation.home.elements.appgroup;

import unnamed.c24;
import unnamed.nq4;
import unnamed.oq4;
import unnamed.y92;

public final class AppGroupRevealLambda implements y92 {
    public final oq4 animation;
    public final nq4 revealState;

    public AppGroupRevealLambda(oq4 animation, nq4 revealState) {
        this.animation = animation;
        this.revealState = revealState;
    }

    @Override
    public final Object invoke(Object p1) {
        oq4 animation = this.animation;
        nq4 revealState = this.revealState;
        // The order is animation, revealState, then the argument cast to c24. A non-c24 argument
        // throws ClassCastException.
        return AppGroupElementKt$AppGroupElementContent$revealModifier$1$1.resetSwipe(animation, revealState, (c24) p1);
    }
}
