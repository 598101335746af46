/*
 * A no-argument invoke that holds no state and returns whatever
 * BiometricScreenKt$BiometricScreen$1$1.doNothing returns.
 */
package com.welrovan.hype.presentation.hidden.biometric;

import unnamed.w92;

public final class BiometricCancelAction implements w92 {
    @Override
    public final Object invoke() {
        return BiometricScreenKt$BiometricScreen$1$1.doNothing();
    }
}
