/*
 * When a Compose effect is disposed, reports progress zero through the given callback.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.runtime.DisposableEffectResult

private class AlphaResetOnDispose(
    private val onAnimProgress: (Float) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onAnimProgress(0f)
    }
}
