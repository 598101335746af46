/*
 * Ignores the apps it receives and clears the view model's pending global order on each emission.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PendingOrderResetCollector(
    private val viewModel: DrawerViewModel2
) : FlowCollector<List<AppEntity>> {
    override suspend fun emit(value: List<AppEntity>) {
        viewModel.pendingGlobalOrder = null
    }
}
