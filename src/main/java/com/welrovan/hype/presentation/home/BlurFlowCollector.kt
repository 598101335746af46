/*
 * Passes each emitted blur fraction straight to the callback, one call per value it is given.
 */
package com.welrovan.hype.presentation.home

import kotlinx.coroutines.flow.FlowCollector

internal class BlurFlowCollector(
    private val onNonHomePageBlurChanged: (Float) -> Unit,
) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        onNonHomePageBlurChanged.invoke(value)
    }
}
