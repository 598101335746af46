/*
 * Passes a two-argument invoke to BiometricScreenKt$BiometricScreen$1$1.onAuthError, casting p1 to
 * Integer and p2 to CharSequence.
 */
package com.welrovan.hype.presentation.hidden.biometric;

import unnamed.ma2;

public final class BiometricErrorCallback implements ma2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return BiometricScreenKt$BiometricScreen$1$1.onAuthError((Integer) p1, (CharSequence) p2);
    }
}
