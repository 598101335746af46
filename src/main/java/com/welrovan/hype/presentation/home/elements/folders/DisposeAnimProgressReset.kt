/*
 * When the effect is disposed, sends progress 0f to onAnimProgress, so the listener is reset when
 * the effect leaves composition.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.DisposableEffectResult

class DisposeAnimProgressReset(
    private val onAnimProgress: (Float) -> Unit,
) : DisposableEffectResult {
    override fun dispose() = onAnimProgress(0f)
}
