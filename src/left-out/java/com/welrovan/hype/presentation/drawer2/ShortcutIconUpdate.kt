/*
 * Publishes a loaded shortcut bitmap into a Compose state holder, so composables that read
 * iconBitmap recompose with the new icon.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.MutableState
import unnamed.ShortcutBitmap

// Kotlin class: com.welrovan.hype.presentation.drawer2.ShortcutIconUpdate
internal class ShortcutIconUpdate(
    private val bitmap: ShortcutBitmap,
    private val iconBitmap: MutableState<ShortcutBitmap?>,
) {
    suspend fun run() {
        iconBitmap.value = bitmap
    }
}
