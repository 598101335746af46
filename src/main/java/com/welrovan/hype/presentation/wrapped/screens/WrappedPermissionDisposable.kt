/*
 * Serves as the cleanup result of a DisposableEffect. When the effect leaves composition or
 * restarts, dispose removes the given observer from the owner's lifecycle.
 */
package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class WrappedPermissionDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
