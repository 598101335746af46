/*
 * Reads the app currently chosen for shortcut browsing and asks ShortcutHelper for the deep
 * shortcuts of that app's package.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welrovan.hype.utility.ShortcutHelper
import com.welrovan.hype.utility.SystemShortcutInfo

internal fun loadDeepShortcuts(
    context: Context,
    selectedAppForShortcuts: MutableState<SimpleApp?>
): List<SystemShortcutInfo> {
    val app = selectedAppForShortcuts.value
    // Requires a selected app, because `!!` throws when the value is null.
    return ShortcutHelper.getDeepShortcutsForApp(context, app!!.packageName)
}
