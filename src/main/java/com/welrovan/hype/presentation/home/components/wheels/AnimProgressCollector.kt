package com.welrovan.hype.presentation.home.components.wheels

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected animation progress value to the callback.
 */
internal class AnimProgressCollector(
    private val onAnimProgress: (Float) -> Unit
) : FlowCollector<Float> {
    /**
     * Called once per emitted value, in emission order.
     */
    override suspend fun emit(value: Float) {
        onAnimProgress(value)
    }
}
