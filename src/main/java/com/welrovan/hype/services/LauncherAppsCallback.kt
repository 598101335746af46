/*
 * Keeps the app's repository in step with package events from LauncherApps. Adds, changes,
 * availability and suspension changes re-sync each named package, while removals and non-replacing
 * unavailability delete its row. Each event launches its own coroutine on the IO dispatcher. The
 * coroutine turns the UserHandle into that user's serial number, uses it as the profile id, and
 * then calls repo.syncSingleApp or deleteAppUseCase. Coroutines run concurrently, so this code
 * imposes no order between events for the same package.
 */
package com.welrovan.hype.services

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.os.UserManager
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.usecase.DeleteAppUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LauncherAppsCallback(
    private val context: Context
) : LauncherApps.Callback() {

    /**
     * Shared by every callback; launched work outlives the callback call and runs on IO threads.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Requires the application class to be MyApp, otherwise construction fails with a
     * ClassCastException.
     */
    private val repo: AppRepository = (context.applicationContext as MyApp).repository
    private val deleteAppUseCase: DeleteAppUseCase = (context.applicationContext as MyApp).deleteAppUseCase
    private val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

    private fun syncPackage(packageName: String, user: UserHandle) {
        scope.launch {
            // The serial number, not the UserHandle, is the profile id passed to the repository.
            val profileId = userManager.getSerialNumberForUser(user)
            repo.syncSingleApp(context, packageName, profileId)
        }
    }

    override fun onPackageRemoved(packageName: String, user: UserHandle) {
        scope.launch {
            val profileId = userManager.getSerialNumberForUser(user)
            deleteAppUseCase(packageName, profileId)
        }
    }

    override fun onPackageAdded(packageName: String, user: UserHandle) = syncPackage(packageName, user)

    override fun onPackageChanged(packageName: String, user: UserHandle) = syncPackage(packageName, user)

    /**
     * The replacing flag is ignored here, so every listed package is re-synced.
     */
    override fun onPackagesAvailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
        packageNames.forEach { syncPackage(it, user) }
    }

    /**
     * Suspension is treated as a change, so the package is re-synced rather than deleted.
     */
    override fun onPackagesSuspended(packageNames: Array<String>, user: UserHandle) {
        packageNames.forEach { syncPackage(it, user) }
    }

    override fun onPackagesUnavailable(packageNames: Array<String>, user: UserHandle, replacing: Boolean) {
        // When replacing is true the packages are only being replaced, so their rows are kept. A
        // later availability event then re-syncs them.
        if (!replacing) {
            packageNames.forEach { packageName ->
                scope.launch {
                    val profileId = userManager.getSerialNumberForUser(user)
                    deleteAppUseCase(packageName, profileId)
                }
            }
        }
    }

    override fun onPackagesUnsuspended(packageNames: Array<String>, user: UserHandle) {
        packageNames.forEach { syncPackage(it, user) }
    }
}
