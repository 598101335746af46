/*
 * Passes a one-argument invoke to OldWheelKt$LegacyRadialAppLauncher$7$1.handleInput, along with
 * the captured state and onSelect and the argument cast to c24.
 */
package com.welrovan.hype.presentation.home.components.wheels;

import unnamed.c24;
import unnamed.ks3;
import unnamed.st3;
import unnamed.y92;

public final class LegacyWheelLambda implements y92 {
    public final st3 state;
    public final ks3 onSelect;

    /**
     * The constructor takes onSelect before state, but handleInput receives state first.
     */
    public LegacyWheelLambda(ks3 onSelect, st3 state) {
        this.state = state;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1) {
        st3 state = this.state;
        ks3 onSelect = this.onSelect;
        return OldWheelKt$LegacyRadialAppLauncher$7$1.handleInput(state, onSelect, (c24) p1);
    }
}
