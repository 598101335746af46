/*
 * Lists and launches app shortcuts of one package for the current user through LauncherApps,
 * turning each ShortcutInfo into a SystemShortcutInfo. Both calls catch every exception and only
 * print it, so a failed listing yields an empty list and a failed launch does nothing visible to
 * the caller.
 */
package com.welrovan.hype.utility

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Process

object ShortcutHelper {
    fun getDeepShortcutsForApp(context: Context, packageName: String): List<SystemShortcutInfo> {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        return try {
            val query = LauncherApps.ShortcutQuery().apply {
                setPackage(packageName)
                // Pinned, dynamic and manifest shortcuts are all requested in one query.
                setQueryFlags(
                    LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                            or LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                            or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                )
            }
            // A null result becomes an empty list; the long label falls back to the short label
            // and then to "Unknown".
            launcherApps.getShortcuts(query, Process.myUserHandle())?.map { it: ShortcutInfo ->
                SystemShortcutInfo(
                    it.id,
                    it.shortLabel?.toString() ?: "Unknown",
                    it.longLabel?.toString() ?: it.shortLabel?.toString() ?: "Unknown",
                    it.`package`
                )
            } ?: emptyList()
        } catch (e: Exception) {
            // Any failure, such as a SecurityException from LauncherApps, is printed and turned
            // into an empty list.
            e.printStackTrace()
            emptyList()
        }
    }

    fun launchDeepShortcut(context: Context, packageName: String, shortcutId: String) {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        try {
            // No source bounds or start options are passed, and the caller is not told whether the
            // launch succeeded.
            launcherApps.startShortcut(packageName, shortcutId, null, null, Process.myUserHandle())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
