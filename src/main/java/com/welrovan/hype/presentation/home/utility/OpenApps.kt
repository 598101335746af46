/*
 * Opens a clock app by trying, in turn, the user's chosen app, a list of known clock packages, and
 * then the system alarms screen. It shows a toast if nothing resolves or if anything throws.
 */
package com.welrovan.hype.presentation.home.utility

import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import android.widget.Toast
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.utility.AppLauncher

fun openAlarmClock(currentSettingsUiState: HomeSettingsData, context:Context){
    try {
        // A non-empty stored app id wins outright, and the function returns without trying any
        // fallback.
        if (currentSettingsUiState.alarmClock.isNotEmpty()) {
            AppLauncher.launchDirectByAppId(
                context,
                currentSettingsUiState.alarmClock
            )
            return
        }
        val clockPackages = listOf(
            "com.google.android.deskclock", "com.android.deskclock",
            "com.sec.android.app.clockpackage", "com.huawei.deskclock",
            "com.oppo.alarmclock", "com.vivo.alarmclock", "com.miui.clock",
            "com.motorola.blur.alarmclock", "com.lge.clock", "com.oneplus.deskclock"
        )
        // The first package in list order that yields a launch intent is used; clock packages
        // later in the list are never tried.
        val launcherIntent = clockPackages.firstNotNullOfOrNull { pkg ->
            context.packageManager.getLaunchIntentForPackage(pkg)
        }
        if (launcherIntent != null) {
            context.startActivity(launcherIntent)
            return
        }
        val alarmIntent = Intent(AlarmClock.ACTION_SHOW_ALARMS).apply {
            // apply is inline, so this return exits openAlarmClock itself and skips the not-found
            // toast.
            if (resolveActivity(context.packageManager) != null) {
                context.startActivity(this)
                return
            }
        }
        Toast.makeText(context, context.getString(R.string.toast_alarm_clock_not_found), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Any exception thrown while launching, including on the chosen-app path, ends in the
        // error toast rather than a crash.
        Toast.makeText(context, context.getString(R.string.toast_alarm_clock_error), Toast.LENGTH_SHORT).show()
    }
}
