/*
 * Turns an animation progress value into a Flow of floats and forwards each emitted value to a
 * callback through AnimationProgressCollector. collect() suspends for as long as the calling
 * coroutine keeps collecting.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.snapshotFlow
import unnamed.AnimationProgress

// Kotlin class: com.welrovan.hype.presentation.drawer2.AnimationProgressFlow
internal class AnimationProgressFlow(
    private val animationProgress: AnimationProgress,
    private val onAnimProgress: (Float) -> Unit,
) {
    suspend fun collect() {
        val animationProgressFlow = snapshotFlow {
            readProgress(animationProgress)
        }
        animationProgressFlow.collect(AnimationProgressCollector(onAnimProgress))
    }

    companion object {
        fun readProgress(animationProgress: AnimationProgress): Float {
            return animationProgress.value.toFloat()
        }
    }
}
