/*
 * Disposal result for a DisposableEffect that reports progress 0 to the callback when the effect
 * leaves composition or restarts.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.DisposableEffectResult

// Kotlin class: com.welrovan.hype.presentation.drawer2.AnimProgressResetEffect
class AnimProgressResetEffect(
    private val onAnimProgress: (Float) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        onAnimProgress.invoke(0.0f)
    }
}
