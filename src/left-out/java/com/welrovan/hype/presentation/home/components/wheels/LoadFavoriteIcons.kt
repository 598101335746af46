/*
 * Builds a bitmap map for the favorite apps by loading every app concurrently in the caller's
 * scope and awaiting all of them. Each app first tries a cached shaped bitmap, then masks a cached
 * base bitmap, then masks a fresh IconLoader result. Each newly shaped bitmap is stored back in
 * the cache.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.content.Context
import android.graphics.Bitmap
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.IconCache
import com.welrovan.hype.icon.IconLoader
import com.welrovan.hype.icon.applyShapeMaskAntiAliased
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadFavoriteIcons(
    favoriteApps: List<AppEntity>,
    settings: IconSettings,
    lawniconsColors: Pair<Int, Int>?,
    context: Context,
    sizePx: Int,
    themedColors: Pair<Int, Int>?,
    isMaterialYou: Boolean,
    materialPrimary: Int,
    materialSurface: Int,
): Map<String, Bitmap> {
    val deferred = favoriteApps.map { app ->
        async {
            // Result key that includes the profile, e.g. package "a.b" with serial 10 gives
            // "a.b_10", so each profile's copy of an app gets its own entry.
            val key = "${app.packageName}_${app.userSerial}"
            // The base key covers the settings that change the unshaped icon; the Lawnicons colour
            // pair is folded in as "lawnicons:first:second", or passed as null when there is no
            // pair.
            val baseKey = IconCache.baseKey(
                app.packageName,
                settings.selectedIconPack,
                settings.themedIconPreset,
                settings.customForegroundColor,
                settings.customBackgroundColor,
                lawniconsColors = lawniconsColors?.let { "lawnicons:${it.first}:${it.second}" },
            )
            // Shape id and corner radius are layered on the base key, so a shape change can reuse
            // the base bitmap.
            val shapedKey = IconCache.shapedKey(baseKey, settings.shape.id, settings.cornerRadiusPercent)

            // Check if already shaped
            var shaped = IconCache.getShaped(shapedKey)?.takeIf { !it.isRecycled }
            if (shaped == null) {
                // Try to load from base cache
                val base = IconCache.getBase(baseKey)
                if (base != null && !base.isRecycled) {
                    shaped = applyShapeMaskAntiAliased(base, settings.shape, settings.cornerRadiusPercent)
                    IconCache.putShaped(shapedKey, shaped)
                } else {
                    val result = IconLoader.load(
                        context = context,
                        packageName = app.packageName,
                        userSerial = app.userSerial,
                        sizePx = sizePx,
                        settings = settings,
                        themedFgBg = themedColors,
                        materialYou = isMaterialYou,
                        materialPrimary = materialPrimary,
                        materialSurface = materialSurface,
                    )
                    // A null load leaves shaped null, so this app is left out of the returned map.
                    if (result != null) {
                        shaped = applyShapeMaskAntiAliased(result, settings.shape, settings.cornerRadiusPercent)
                        IconCache.putShaped(shapedKey, shaped)
                    }
                }
            }

            if (shaped != null) {
                key to shaped
            } else {
                null
            }
        }
    }.awaitAll().filterNotNull().associate { it.first to it.second }

    return deferred
}
