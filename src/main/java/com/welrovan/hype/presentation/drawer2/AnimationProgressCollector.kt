/*
 * Flow collector that hands every Float it receives straight to the callback;
 * AnimationProgressFlow uses it to relay progress values.
 */
package com.welrovan.hype.presentation.drawer2

import kotlinx.coroutines.flow.FlowCollector

// Kotlin class: com.welrovan.hype.presentation.drawer2.AnimationProgressCollector
internal class AnimationProgressCollector(
    private val onAnimProgress: (Float) -> Unit,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        onAnimProgress.invoke(value)
    }
}
