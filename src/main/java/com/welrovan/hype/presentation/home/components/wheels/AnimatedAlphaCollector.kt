/*
 * Streams an animated numeric state to a callback as float progress.
 */
package com.welrovan.hype.presentation.home.components.wheels

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

private suspend fun collectAnimatedAlpha(
    animatedAlpha: State<Number>,
    onAnimProgress: (Float) -> Unit
) {
    // Suspends until cancelled; equal consecutive values are not re-emitted.
    snapshotFlow { animatedAlpha.value.toFloat() }.collect { onAnimProgress(it) }
}
