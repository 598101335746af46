/*
 * A no-argument supplier that reads a float from the captured source and boxes it, with kind
 * choosing between the old and new wheel helpers.
 */
package com.welrovan.hype.presentation.home.components.wheels;

import unnamed.ci5;
import unnamed.kg;
import unnamed.w92;

public final class WheelRadiusSupplier implements w92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object source;

    public WheelRadiusSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        // Kind 0 casts source to ci5 for OldWheelKt's currentValue, and any other kind casts it to
        // kg for readAnimatedAlpha. Float.valueOf boxes the result because invoke returns Object.
        switch (i) {
            case 0:
                return Float.valueOf(OldWheelKt$LegacyRadialAppLauncher$4$1.currentValue((ci5) obj));
            default:
                return Float.valueOf(WheelKt$NewRadialAppLauncher$7$1.readAnimatedAlpha((kg) obj));
        }
    }
}
