/*
 * Fills the icon cache ahead of use for up to 30 packages taken from pinned apps and home-screen
 * tiles. It reads the saved icon settings and returns early for the Material You preset or the
 * bundled Lawnicons pack. For each package it calls IconCache.getBase with that package's base
 * key. When shapes are static, it skips packages whose shaped icon is already cached. Any
 * exception is logged and swallowed.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.util.Log
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.local.repository.IconSettingsDataStore
import com.welrovan.hype.data.room.database.AppDatabase
import kotlinx.coroutines.flow.first

object IconPrewarmer {
    private const val TAG = "IconPrewarmer"
    private const val MAX_ICONS = 30

    suspend fun prewarm(context: Context, database: AppDatabase) {
        try {
            val store = IconSettingsDataStore(context)
            val pack = store.selectedIconPackFlow.first()
            // The pinned settings snapshot gets the separately stored pack, so cache keys use the
            // current pack.
            val settings = store.allSettingsFlow.first().pinned.copy(selectedIconPack = pack)

            if (settings.themedIconPreset == ThemedIconPreset.MATERIAL_YOU || IconPackLoader.isBundledLawnicons(pack)) {
                return
            }

            val pinned = database.appDao().getPinnedApps().first().map { it.packageName }
            val tiles = database.homeElementDao().getAllElementsSnapshot().mapNotNull { it.packageName }
            // Pinned apps come first, so with more than 30 distinct packages some tiles are
            // dropped; duplicates are removed before the cap.
            val packages = (pinned + tiles).distinct().take(MAX_ICONS)
            packages.forEach { packageName ->
                val baseKey = IconCache.baseKey(
                    packageName,
                    settings.selectedIconPack,
                    settings.themedIconPreset,
                    settings.customForegroundColor,
                    settings.customBackgroundColor,
                    settings.forceThemed
                )
                if (settings.animateShape) {
                    IconCache.getBase(baseKey)
                } else {
                    val shapedKey = IconCache.shapedKey(baseKey, settings.shape.id, settings.cornerRadiusPercent)
                    // A cached shaped icon means the base icon is not needed.
                    if (IconCache.getShaped(shapedKey) == null) {
                        IconCache.getBase(baseKey)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Icon prewarm failed", e)
        }
    }
}
