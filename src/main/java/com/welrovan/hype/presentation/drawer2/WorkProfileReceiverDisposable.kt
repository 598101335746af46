/*
 * Unregisters the work profile receiver when the Compose effect is disposed. It does this only
 * when a profile handle exists; with a null handle, nothing is unregistered.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.os.UserHandle
import androidx.compose.runtime.DisposableEffectResult

class WorkProfileReceiverDisposable(
    private val workProfileHandle: UserHandle?,
    private val context: Context,
    private val receiver: WorkProfileReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        if (workProfileHandle != null) {
            context.unregisterReceiver(receiver)
        }
    }
}
