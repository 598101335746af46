/*
 * Fetches a launcher shortcut's icon drawable at the screen's density and turns it into an
 * ImageBitmap. It then publishes the result into Compose state, moving to the main thread only for
 * that write.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadShortcutIcon(
    context: Context,
    shortcut: ShortcutInfo,
    iconBitmap: MutableState<ImageBitmap?>
) {
    try {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val density = context.resources.displayMetrics.densityDpi
        val icon: Drawable? = launcherApps.getShortcutIconDrawable(shortcut, density)

        // When no drawable comes back, the state is still written, with null. That clears any
        // earlier icon, unlike the exception path.
        val bitmap = icon?.toBitmap()
        val resultHolder = bitmap?.asImageBitmap()

        // The lookup and bitmap conversion run on the caller's dispatcher; only the state
        // assignment runs on Main.
        withContext(Dispatchers.Main) {
            iconBitmap.value = resultHolder
        }
    } catch (_: Exception) {
        // Leave the current icon unchanged on failure
    }
}
