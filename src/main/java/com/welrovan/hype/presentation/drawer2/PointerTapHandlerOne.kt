/*
 * Pointer input handler that runs tap detection with a tap callback that does nothing, so taps
 * inside its area are recognised and consumed without triggering anything.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Kotlin class: com.welrovan.hype.presentation.drawer2.PointerTapHandlerOne
internal object PointerTapHandlerOne : PointerInputEventHandler {
    private fun consumeTap(it: Offset) {
        Unit
    }

    override suspend operator fun PointerInputScope.invoke() {
        detectTapGestures(onTap = ::consumeTap)
    }
}
