/*
 * For every gesture, runs ConfigureSheetPointerAwait, which marks the gesture's first press as
 * consumed.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import unnamed.PointerHandlerScope
import unnamed.repeatEachGesture

internal object ConfigureSheetPointerHandler : PointerInputEventHandler {
    override suspend fun PointerHandlerScope.invoke() {
        repeatEachGesture { ConfigureSheetPointerAwait() }
    }
}
