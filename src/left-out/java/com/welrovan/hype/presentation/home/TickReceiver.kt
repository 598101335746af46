/*
 * Turns each broadcast into a call to the space schedule check on the given coroutine scope. The
 * scope, repository and three State holders are stored at construction and passed on unchanged on
 * every call.
 */
package com.welrovan.hype.presentation.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import kotlinx.coroutines.CoroutineScope

// Re-runs the space schedule check on every broadcast it is registered for.
internal class TickReceiver(
    private val scope: CoroutineScope,
    private val latestIsScheduleBlocked: State<Boolean>,
    private val spaceScheduleRepo: SpaceScheduleRepository,
    private val latestSpaceNames: State<*>,
    private val latestSwitchScene: State<*>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The State holders themselves are passed rather than their values, so each broadcast
        // reads what they hold at that moment.
        scope.runSpaceScheduleCheck(
            latestIsScheduleBlocked = latestIsScheduleBlocked,
            spaceScheduleRepo = spaceScheduleRepo,
            latestSpaceNames = latestSpaceNames,
            latestSwitchScene = latestSwitchScene
        )
    }
}
