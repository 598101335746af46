/*
 * Invokes onResult with true unconditionally and takes no other input.
 */
package com.welrovan.hype.presentation.home

internal fun notifyPhiShortcutPlacementDone(onResult: (Boolean) -> Unit) {
    onResult(true)
}
