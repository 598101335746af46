/*
 * Calls onSelect whenever detectTapGestures reports a tap; with no double-tap handler given, each
 * tap is reported without waiting for a second one.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LongPressSelectHandler(
    private val onSelect: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { onSelect() }
        )
    }
}
