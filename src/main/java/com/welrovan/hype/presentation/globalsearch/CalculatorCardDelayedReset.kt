package com.welrovan.hype.presentation.globalsearch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Resets the "copied" feedback after a short delay.
 */
internal suspend fun calculatorCardDelayedReset(copied: MutableState<Boolean>) {
    // Waits two seconds; if the calling coroutine is cancelled first, the flag is not reset.
    delay(2_000)
    copied.value = false
}
