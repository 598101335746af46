package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.runtime.MutableState

/** Makes [app] the selected app of the shortcut picker. */
private class AppSelectClick(
    private val selectedApp: MutableState<com.welrovan.hype.data.room.model.AppEntity?>,
    private val app: com.welrovan.hype.data.room.model.AppEntity,
) : () -> Unit {
    override fun invoke() {
        // Writing the state recomposes every composable that reads selectedApp, now with this app.
        selectedApp.value = app
    }
}
