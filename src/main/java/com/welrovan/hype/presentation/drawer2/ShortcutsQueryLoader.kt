/*
 * Loads up to five launcher shortcuts for one app off the main thread, then publishes them to
 * Compose state on the main dispatcher through ShortcutsStateUpdate. Any failure leaves the
 * published list empty.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.UserManager
import androidx.compose.runtime.MutableState
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Kotlin class: com.welrovan.hype.presentation.drawer2.ShortcutsQueryLoader
internal class ShortcutsQueryLoader(
    private val context: Context,
    private val app: AppEntity,
    private val shortcuts: MutableState<List<ShortcutInfo>>,
) {
    suspend fun load() {
        var shortcutList: List<ShortcutInfo> = emptyList()
        var queriedShortcuts: List<ShortcutInfo>? = null
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val user = (context.getSystemService(Context.USER_SERVICE) as UserManager)
                .getUserForSerialNumber(app.userSerial)
            // If the user cannot be resolved or shortcut host permission is missing, the query is
            // skipped and an empty list is published.
            if (user != null && launcherApps.hasShortcutHostPermission()) {
                val query = LauncherApps.ShortcutQuery()
                query.setPackage(app.packageName)
                // Dynamic and manifest-declared shortcuts are requested; pinned ones are not
                // matched by these flags.
                query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST)
                queriedShortcuts = launcherApps.getShortcuts(query, user)
                if (queriedShortcuts != null) {
                    // A null result keeps the empty list; for example, eight returned shortcuts
                    // are cut to the first five.
                    shortcutList = queriedShortcuts.take(5)
                }
            }
        } catch (e: Exception) {
            // Shortcut read failed — show nothing rather than crashing.
        }
        withContext(Dispatchers.Main) {
            ShortcutsStateUpdate(shortcutList, shortcuts).run()
        }
    }
}
