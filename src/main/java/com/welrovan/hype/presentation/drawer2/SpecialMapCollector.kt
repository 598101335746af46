/*
 * Maps each incoming nullable string to a boolean and passes it on, emitting true only when the
 * value equals "custom".
 */
package com.welrovan.hype.presentation.drawer2

import kotlinx.coroutines.flow.FlowCollector

class SpecialMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val input = value as String?
        val result = input == "custom"
        downstream.emit(result)
    }
}
