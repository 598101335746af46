/*
 * Click handler that, when invoked, hands the app it was built with to onAppSelected.
 */
package com.welrovan.hype.presentation.settings.gestures

private class AppPickClick(
    private val onAppSelected: (com.welrovan.hype.data.room.model.AppEntity) -> Unit,
    private val app: com.welrovan.hype.data.room.model.AppEntity,
) : () -> Unit {
    override fun invoke() = onAppSelected(app)
}
