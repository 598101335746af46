/*
 * Helpers shared by the data tests: a typed handle on the application, a poll that blocks until
 * the start-up page work is done, and a way to register a fake launchable app through
 * Robolectric's LauncherApps shadow.
 */
package com.welrovan.hype.data

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.welrovan.hype.MyApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The MyApp instance Robolectric created from the manifest for this test. */
fun myApp(): MyApp = ApplicationProvider.getApplicationContext<Context>() as MyApp

/**
 * Waits for MyApp's launch work to have seeded and ordered the pages (PageRepository then marks
 * "pages_meta"), so a test's own writes do not race with it.
 */
fun MyApp.awaitLaunchWork() {
    val meta = getSharedPreferences("pages_meta", Context.MODE_PRIVATE)
    // Polls up to 100 times at 50 ms, so the launch work gets about five seconds before the helper
    // throws.
    repeat(100) {
        if (meta.getBoolean("screen_order_reconciled_v1", false)) return
        Thread.sleep(50)
    }
    throw AssertionError("the launch work did not order the pages")
}

/** Makes an app with a launcher activity visible through LauncherApps for the current user. */
fun installLauncherApp(context: Context, packageName: String, label: String) {
    val appInfo = ApplicationInfo().apply { this.packageName = packageName }
    val activity = ActivityInfo().apply {
        this.packageName = packageName
        name = "$packageName.MainActivity"
        nonLocalizedLabel = label
        applicationInfo = appInfo
    }
    val user = Process.myUserHandle()
    // The incremental state marks the package as not loading with progress 1f, so it counts as
    // fully installed.
    val internal = LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0L), user)
    // LauncherActivityInfo has no public constructor, so it is built by reflection from the
    // Context and the internal record.
    val info = ReflectionHelpers.callConstructor(
        LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, context),
        ClassParameter.from(LauncherActivityInfoInternal::class.java, internal)
    )
    val launcherApps = context.getSystemService(LauncherApps::class.java)
    // Registered for the current user only, matching the serial that the tests look up through
    // UserManager.
    shadowOf(launcherApps).addActivity(user, info)
}
