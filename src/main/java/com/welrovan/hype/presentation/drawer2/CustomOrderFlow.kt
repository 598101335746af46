/*
 * Turns an untyped upstream flow into a Flow<Boolean> by collecting it through a
 * SpecialMapCollector wrapped around the downstream collector, with nothing cached between
 * collections.
 */
package com.welrovan.hype.presentation.drawer2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value to whether it equals "custom".
 */
class CustomOrderFlow(private val upstream: Flow<Any?>) : Flow<Boolean> {
    /**
     * Cold flow: every collect starts a fresh upstream collection and wraps the collector so each
     * value arrives as a Boolean.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SpecialMapCollector(collector))
    }
}
