/*
 * On any intent it receives, rereads whether the work profile is in quiet mode and writes the
 * result into the shared isWorkProfilePaused state. With a null profile handle it does nothing.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.UserHandle
import android.os.UserManager
import androidx.compose.runtime.MutableState

class WorkProfileReceiver(
    private val workProfileHandle: UserHandle?,
    private val userManager: UserManager,
    private val isWorkProfilePaused: MutableState<Boolean>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        workProfileHandle?.let { profile ->
            isWorkProfilePaused.value = userManager.isQuietModeEnabled(profile)
        }
    }
}
