/*
 * Finds and renders app icons across the user profiles visible to LauncherApps, such as a work
 * profile beside the main one. An icon comes from the package's first launcher activity at the
 * display density, with the application icon as a fallback. loadIconAnyProfile tries the calling
 * user first, then the other profiles, then the package manager. Lookups that find nothing or
 * throw become null, false or an empty list instead of an exception. Bitmap conversion at the
 * requested size is handed to BitmapUtils.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.drawable.Drawable
import android.os.UserHandle
import android.os.UserManager

object WorkProfileIconLoader {

    fun getDrawableForProfile(
        context: android.content.Context,
        packageName: String,
        userHandle: UserHandle
    ): Drawable? {
        // Any failure, such as a missing package or an unreachable profile, is swallowed and
        // reported as null.
        return try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val dpi = context.resources.displayMetrics.densityDpi
            val activities = launcherApps.getActivityList(packageName, userHandle)
            if (activities.isNotEmpty()) {
                // Only the first activity is used, so a package with several launcher entries
                // shows that entry's icon.
                activities[0].getIcon(dpi)
            } else {
                // A package with no launcher activity in that profile can still get its
                // application icon when LauncherApps returns app info for it.
                val appInfo = launcherApps.getApplicationInfo(packageName, 0, userHandle)
                appInfo?.let { context.packageManager.getApplicationIcon(it) }
            }
        } catch (_: Exception) {
            null
        }
    }

    fun loadIconForProfile(
        context: android.content.Context,
        packageName: String,
        userHandle: UserHandle,
        sizePx: Int
    ): android.graphics.Bitmap? {
        return try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val dpi = context.resources.displayMetrics.densityDpi
            val activities = launcherApps.getActivityList(packageName, userHandle)
            val drawable = if (activities.isNotEmpty()) {
                activities[0].getIcon(dpi)
            } else {
                // The inner try makes an app-info failure yield a null drawable quietly, instead
                // of reaching the outer handler that prints a stack trace.
                try {
                    val appInfo = launcherApps.getApplicationInfo(packageName, 0, userHandle)
                    appInfo?.let { context.packageManager.getApplicationIcon(it) }
                } catch (_: Exception) {
                    null
                }
            }
            drawable?.let { drawableToBitmap(it, sizePx) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun loadIconAnyProfile(context: android.content.Context, packageName: String, sizePx: Int): android.graphics.Bitmap? {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val myUser = android.os.Process.myUserHandle()
        // The calling user's own profile is tried first, so its copy of the icon wins over any
        // other profile's.
        val owner = loadIconForProfile(context, packageName, myUser, sizePx)
        if (owner != null) return owner
        for (handle in userManager.userProfiles) {
            // This profile was already tried above.
            if (handle == myUser) continue
            try {
                val activities = launcherApps.getActivityList(packageName, handle)
                // The activity check skips profiles without the package before attempting the full
                // load.
                if (activities.isNotEmpty()) {
                    val bmp = loadIconForProfile(context, packageName, handle, sizePx)
                    if (bmp != null) return bmp
                }
            } catch (_: Exception) { }
        }
        return try {
            // This is the last resort: the package manager is asked directly, and any failure
            // becomes null.
            context.packageManager.getApplicationIcon(packageName)?.let { drawableToBitmap(it, sizePx) }
        } catch (_: Exception) { null }
    }

    fun getPackageUserHandle(context: android.content.Context, packageName: String): UserHandle? {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

        // Returns the first profile, in UserManager's order, that has a launcher activity for the
        // package, or null when none does.
        return userManager.userProfiles.find { handle ->
            try {
                val activities = launcherApps.getActivityList(packageName, handle)
                activities.isNotEmpty()
            } catch (e: Exception) { false }
        }
    }

    fun getProfilesWithPackage(context: android.content.Context, packageName: String): List<UserHandle> {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // Unlike getPackageUserHandle, this collects every matching profile, and a profile whose
        // query throws counts as not having the package.
        return userManager.userProfiles.filter { handle ->
            try {
                launcherApps.getActivityList(packageName, handle).isNotEmpty()
            } catch (_: Exception) { false }
        }
    }

    fun isPackageAvailable(context: android.content.Context, packageName: String): Boolean {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // Stops at the first profile that has a launcher activity for the package.
        return userManager.userProfiles.any { handle ->
            try {
                launcherApps.getActivityList(packageName, handle).isNotEmpty()
            } catch (_: Exception) { false }
        }
    }

    fun isWorkProfile(context: android.content.Context, userHandle: UserHandle): Boolean {
        // The calling user's own handle is never reported as a work profile.
        if (userHandle == android.os.Process.myUserHandle()) return false
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        return try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                !userManager.isManagedProfile
            } else {
                userHandle != android.os.Process.myUserHandle()
            }
        } catch (e: Exception) { false }
    }

    private fun drawableToBitmap(drawable: Drawable, sizePx: Int): android.graphics.Bitmap {
        return com.welrovan.hype.icon.BitmapUtils.drawableToBitmap(drawable, sizePx)
    }
}
