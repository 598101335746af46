/*
 * Tap callback that ignores the press scope and the tap position and simply calls dismiss for
 * every tap it receives.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

// Kotlin class: com.welrovan.hype.presentation.drawer2.TapDismissHandler
internal class TapDismissHandler(
    private val dismiss: () -> Unit,
) {
    suspend fun handleTap(scope: PressGestureScope, offset: Offset) {
        dismiss.invoke()
    }
}
