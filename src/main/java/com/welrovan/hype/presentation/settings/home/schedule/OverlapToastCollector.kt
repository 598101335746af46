/*
 * Shows a short toast with the fixed message each time the flow it collects emits. The Unit value
 * itself carries nothing and is ignored.
 */
package com.welrovan.hype.presentation.settings.home.schedule

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

class OverlapToastCollector(
    private val context: Context,
    private val overlapMessage: String
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        Toast.makeText(context, overlapMessage, Toast.LENGTH_SHORT).show()
    }
}
