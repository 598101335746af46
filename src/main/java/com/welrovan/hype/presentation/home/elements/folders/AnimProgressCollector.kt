/*
 * Forwards every Float the collected flow emits to onAnimProgress, unchanged and in emission
 * order.
 */
package com.welrovan.hype.presentation.home.elements.folders

import kotlinx.coroutines.flow.FlowCollector

internal class AnimProgressCollector<T>(private val onAnimProgress: (Float) -> Unit) : FlowCollector<Float> {
    override suspend fun emit(value: Float) = onAnimProgress(value)
}
