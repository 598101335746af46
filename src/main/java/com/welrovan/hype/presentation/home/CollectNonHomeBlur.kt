/*
 * Sends the non-home blur fraction to the callback each time it changes, suspending until the
 * coroutine is cancelled.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun collectNonHomeBlur(
    nonHomeBlurFraction: State<Float>,
    onNonHomePageBlurChanged: (Float) -> Unit,
) {
    snapshotFlow { nonHomeBlurFraction.value }
        .collect(BlurFlowCollector(onNonHomePageBlurChanged))
}
