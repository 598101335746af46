/*
 * Passes a one-argument invoke to NewHomeKt$NewHomeScreen$23$1$5$2$2$1.onFrame, casting the
 * argument to Long. It holds no state.
 */
package com.welrovan.hype.presentation.home;

import unnamed.y92;

public final class NewHomeLongMapper implements y92 {
    @Override
    public final Object invoke(Object p1) {
        return NewHomeKt$NewHomeScreen$23$1$5$2$2$1.onFrame((Long) p1);
    }
}
