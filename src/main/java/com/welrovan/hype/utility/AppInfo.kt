/*
 * Opens the Settings details page of an app and picks the route by profile. A serial of another
 * profile goes through LauncherApps. The app's own profile, an unknown serial, or a package with
 * no launchable activity in that profile uses the plain settings intent.
 */
package com.welrovan.hype.utility

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.net.Uri
import android.os.Process
import android.os.UserManager
import android.provider.Settings
import com.welrovan.hype.data.room.model.AppEntity

/**
 * Opens the system's app info page for the package in the profile of [userSerial]. Apps of other
 * profiles go through LauncherApps, which opens the page in that profile. Failures are ignored.
 */
fun openAppInfo(context: Context, packageName: String, userSerial: Long) {
    try {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // AppEntity stores profile serials rather than user handles. A serial with no matching
        // user gives null and falls through to the settings intent.
        val user = userManager.getUserForSerialNumber(userSerial)
        if (user != null && user != Process.myUserHandle()) {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            // startAppDetailsActivity takes a component, so the package's first launchable
            // activity stands in for the whole app.
            val component = launcherApps.getActivityList(packageName, user).firstOrNull()?.componentName
            if (component != null) {
                launcherApps.startAppDetailsActivity(component, user, null, null)
                return
            }
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity Context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (_: Exception) {
    }
}

fun openAppInfo(context: Context, app: AppEntity) = openAppInfo(context, app.packageName, app.userSerial)
