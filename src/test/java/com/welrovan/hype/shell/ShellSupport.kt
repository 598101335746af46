/*
 * Brings up the whole launcher under Robolectric for the shell and widget tests. installApp
 * registers apps, startLauncher installs three of them and waits for the launch work before
 * MainActivity starts from the HOME intent, and end takes it down. navController reaches the
 * NavController that the Compose NavHost created, which the tests use to check and drive routes.
 * It reads private fields of the lifecycle and navigation libraries through reflection, so it
 * depends on those field names.
 */
package com.welrovan.hype.shell

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.platform.app.InstrumentationRegistry
import com.welrovan.hype.MainActivity
import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.installLauncherApp
import com.welrovan.hype.data.myApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The intent the system sends the home app: at boot and on each HOME press. */
fun homeIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)

/** An installed app with a launcher activity, known to both PackageManager and LauncherApps. */
fun installApp(context: Context, packageName: String, label: String) {
    // The label is set as nonLocalizedLabel, so PackageManager reports it without any resources.
    val info = PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    }
    // The PackageManager shadow learns the package here; installLauncherApp adds the same app on
    // the launcher side.
    shadowOf(context.packageManager).installPackage(info)
    installLauncherApp(context, packageName, label)
}

/**
 * Starts the launcher as the system does: MyApp (already created from the manifest) with a few
 * apps installed and its launch work done, then MainActivity through the HOME intent.
 */
fun startLauncher(): ActivityController<MainActivity> {
    val app = myApp()
    // Three apps give the drawer and search some entries; the second test file reads the same
    // labels.
    listOf("org.example.mail" to "Mail", "org.example.maps" to "Maps", "org.example.notes" to "Notes")
        .forEach { (pkg, label) -> installApp(app, pkg, label) }
    // The launch work finishes before the activity exists, so the first screen reads complete
    // data.
    app.awaitLaunchWork()
    return launchMain()
}

/**
 * MainActivity started by the HOME intent, as at boot or after the previous one ended. The window
 * is in touch mode, as on a phone; out of it, the window hands focus to the first focusable, and
 * the pager scrolls that control-panel button into view.
 */
fun launchMain(): ActivityController<MainActivity> {
    // Touch mode is set before the activity is built, so its window starts in it.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    return Robolectric.buildActivity(MainActivity::class.java, homeIntent()).setup()
}

/** Leaves the activity as the system would when the process ends. */
fun ActivityController<out ComponentActivity>.end() {
    // The controller has to step down through the lifecycle in this order, pause then stop, before
    // destroy.
    pause().stop().destroy()
}

/**
 * The NavHostController that MainScreen navigates with. NavHost made the activity its lifecycle
 * owner, so the controller is found among the activity's lifecycle observers.
 */
fun ComponentActivity.navController(): NavController {
    // observerMap is LifecycleRegistry's private map of observers; iterating it yields entries
    // whose keys are the observers.
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap")
        .apply { isAccessible = true }.get(lifecycle) as Iterable<*>
    for (entry in observers) {
        // An entry without an observer is skipped.
        val observer = (entry as Map.Entry<*, *>).key ?: continue
        val implField = observer.javaClass.declaredFields
            .firstOrNull { it.type.name == "androidx.navigation.internal.NavControllerImpl" } ?: continue
        val impl = implField.apply { isAccessible = true }.get(observer)
        // The first qualifying observer answers; its implementation holds the public controller in
        // a field named navController.
        return impl.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(impl) as NavController
    }
    // Nothing matches before NavHost has composed and attached its observer.
    error("no NavController observes the activity")
}
