/*
 * Runs runScheduleCheck with the stored focus view model and focusState on each per-minute system
 * time-tick broadcast, ignoring every other intent action.
 */
package com.welrovan.hype.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel

class MainScreenReceiver(
    private val focusVm: FocusSettingsViewModel,
    private val focusState: AnimatedInt,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_TIME_TICK) runScheduleCheck(focusVm, focusState)
    }
}
