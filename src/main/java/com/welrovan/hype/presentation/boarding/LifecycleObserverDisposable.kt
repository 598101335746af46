/*
 * Compose DisposableEffect result that detaches the given observer from the owner's lifecycle when
 * the effect leaves composition or its keys change.
 */
package com.welrovan.hype.presentation.boarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
