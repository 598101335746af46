/*
 * Unregisters the held receiver from its context when the owning Compose disposable effect is
 * disposed.
 */
package com.welrovan.hype.presentation

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

private class MainScreenOnDispose(
    private val context: Context,
    private val receiver: MainScreenReceiver,
) : DisposableEffectResult {
    override fun dispose() { context.unregisterReceiver(receiver) }
}
