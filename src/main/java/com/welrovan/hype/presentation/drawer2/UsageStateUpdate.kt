/*
 * Copies the access flag and the usage list into their Compose states in one call;
 * UsageQueryLoader runs it on the main dispatcher.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.MutableState

// Kotlin class: com.welrovan.hype.presentation.drawer2.UsageStateUpdate
internal class UsageStateUpdate(
    private val access: Boolean,
    private val usage: List<Long>?,
    private val hasUsageAccess: MutableState<Boolean>,
    private val dailyUsage: MutableState<List<Long>?>,
) {
    fun run() {
        hasUsageAccess.value = access
        dailyUsage.value = usage
    }
}
