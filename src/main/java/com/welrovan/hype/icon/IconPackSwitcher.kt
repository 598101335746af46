/*
 * Switches the active icon pack by loading it on the IO dispatcher, then saving the choice and
 * clearing cached icons only when loading succeeds.
 */
package com.welrovan.hype.icon

import android.content.Context
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object IconPackSwitcher {
    suspend fun apply(
        context: Context,
        repository: IconSettingsRepository,
        packName: String
    ): Boolean {
        val success = withContext(Dispatchers.IO) {
            IconPackLoader.init(context, packName)
        }
        if (!success) return false

        repository.setIconPack(packName)
        // Cleared after saving so later lookups rebuild icons from the new pack.
        IconCache.clearAll()
        return true
    }
}
