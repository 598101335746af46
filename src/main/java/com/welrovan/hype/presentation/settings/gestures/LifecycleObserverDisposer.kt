/*
 * Cleanup result for a DisposableEffect: when Compose disposes the effect, dispose removes
 * observer from lifecycleOwner's lifecycle, so it stops receiving lifecycle events afterward.
 */
package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
