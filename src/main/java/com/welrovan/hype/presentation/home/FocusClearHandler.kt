/*
 * Clears Compose focus on each detected tap: invoke runs tap detection and routes every tap to the
 * companion clearFocus.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class FocusClearHandler(
  private val focusManager: FocusManager,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures(onTap = { clearFocus(focusManager, it) })
  }

  companion object {
    /**
     * The tap offset is taken only to fit the onTap callback shape and plays no part in the
     * result.
     */
    fun clearFocus(
      focusManager: FocusManager,
      @Suppress("UNUSED_PARAMETER") offset: Offset,
    ) {
      focusManager.clearFocus()
    }
  }
}
