/*
 * Undoes two registrations when a Compose disposable effect ends: it removes a lifecycle observer
 * and unregisters a tick receiver from the given context.
 */
package com.welrovan.hype.presentation.home

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ReceiverUnregister(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val context: Context,
    private val tickReceiver: TickReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // unregisterReceiver throws if this receiver is not registered with the context, so
        // dispose relies on a matching earlier registration.
        context.unregisterReceiver(tickReceiver)
    }
}
