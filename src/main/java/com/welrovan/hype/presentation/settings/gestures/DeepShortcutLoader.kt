/*
 * Loads an app's deep shortcuts through ShortcutHelper, looked up by the app's package name; it
 * suspends, so it must run in a coroutine.
 */
package com.welrovan.hype.presentation.settings.gestures

import android.content.Context

internal suspend fun loadDeepShortcuts(context: Context, app: com.welrovan.hype.data.room.model.AppEntity) =
    com.welrovan.hype.utility.ShortcutHelper.getDeepShortcutsForApp(context, app.packageName)
