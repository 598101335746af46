package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import androidx.compose.runtime.State
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.utility.AppLauncher

/**
 * Launch action for an installed-app list item.
 *
 * Prefers the matching installed app entry; falls back to launching the package directly.
 */
internal class AppLaunchAction(
    private val onAppLaunch: (AppEntity) -> Unit,
    private val context: Context,
    private val app: AppSearchResult,
    private val installedApps: State<List<AppEntity>>,
) : () -> Unit {
    override fun invoke() {
        // Both package and user serial must match, so the same app in another profile is not
        // picked.
        val installedApp =
            installedApps.value.find { it.packageName == app.packageName && it.userSerial == app.userSerial }
        if (installedApp != null) {
            onAppLaunch(installedApp)
            return
        }

        // No matching entry, including an empty list: launch by package and user serial instead.
        AppLauncher.launchDirect(context, app.packageName, app.userSerial)
    }
}
