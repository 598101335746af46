/*
 * Writes a loaded shortcut list into Compose state; ShortcutsQueryLoader runs it on the main
 * dispatcher, so the write happens there.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.pm.ShortcutInfo
import androidx.compose.runtime.MutableState

// Kotlin class: com.welrovan.hype.presentation.drawer2.ShortcutsStateUpdate
internal class ShortcutsStateUpdate(
    private val loaded: List<ShortcutInfo>,
    private val shortcuts: MutableState<List<ShortcutInfo>>,
) {
    fun run() {
        shortcuts.value = loaded
    }
}
