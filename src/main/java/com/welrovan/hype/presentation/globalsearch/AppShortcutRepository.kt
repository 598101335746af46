package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.Process
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository responsible for querying and searching app shortcuts.
 *
 * Uses LauncherApps to fetch shortcuts published by other apps,
 * filters them based on local query text matching, and formats them as AppShortcutResult.
 */
class AppShortcutRepository {

    data class ShortcutCandidate(
        val info: ShortcutInfo,
        val label: String,
        val score: Int
    )

    /**
     * Queries application shortcuts and filters those whose short label matches the query.
     *
     * Emits an empty list when the query is too short, when the app has no shortcut host
     * permission, or when anything fails while loading the shortcuts.
     */
    fun search(
        context: Context,
        query: String,
        limit: Int = 3
    ): Flow<List<AppShortcutResult>> = flow {
        /**
         * One-character queries such as "a" emit an empty list without querying.
         */
        if (query.length < 2) {
            emit(emptyList())
            return@flow
        }

        // Check for shortcut host permission
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as? LauncherApps
            ?: run {
                emit(emptyList())
                return@flow
            }

        /**
         * getShortcuts needs the shortcut host permission, which only the default launcher holds.
         */
        if (!launcherApps.hasShortcutHostPermission()) {
            emit(emptyList())
            return@flow
        }

        try {
            val flags = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
                        LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
                        LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
            val shortcutQuery = LauncherApps.ShortcutQuery().apply {
                setQueryFlags(flags)
            }
            
            // Only the current user's profile is queried, and a null result counts as no
            // shortcuts.
            val appShortcuts = launcherApps.getShortcuts(shortcutQuery, Process.myUserHandle())
            val shortcuts = appShortcuts ?: emptyList()

            // 1. Calculate matches for each shortcut
            val matched = shortcuts
                .mapNotNull { info ->
                    if (!info.isEnabled) return@mapNotNull null
                    val label = info.shortLabel?.toString() ?: return@mapNotNull null
                    val score = SearchScoring.calculateScore(query, label)
                    // A score of zero means no match, so only positive scores become candidates.
                    if (score > 0) {
                        ShortcutCandidate(info, label, score)
                    } else null
                }
                .sortedByDescending { it.score }
                .take(limit)

            // 2. Load package labels and icons
            val pm = context.packageManager
            val densityDpi = context.resources.displayMetrics.densityDpi

            // Labels and icons are loaded only for candidates kept after the limit, so
            // PackageManager and LauncherApps are called at most `limit` times each.
            val results = matched.map { candidate ->
                val info = candidate.info
                // Uses the package name when the app label cannot be read.
                val appName = try {
                    val appInfo = pm.getApplicationInfo(info.`package`, 0)
                    pm.getApplicationLabel(appInfo).toString()
                } catch (e: Exception) {
                    info.`package`
                }

                val icon: Drawable? = try {
                    launcherApps.getShortcutIconDrawable(info, densityDpi)
                } catch (e: Exception) {
                    null
                }

                // Shortcut ids are unique only within their package, so the package name is part
                // of the id.
                AppShortcutResult(
                    id = "shortcut_${info.`package`}_${info.id}",
                    displayName = candidate.label,
                    matchScore = candidate.score,
                    packageName = info.`package`,
                    shortcutId = info.id,
                    icon = icon,
                    appName = appName
                )
            }

            emit(results)
        } catch (e: Exception) {
            emit(emptyList())
        }
    }.flowOn(Dispatchers.IO)
}
