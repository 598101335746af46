package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Tab 0: select the app itself; any other tab: select it so its shortcuts are listed.
internal fun selectAppAction(
    app: SimpleApp,
    selectedTab: MutableIntState,
    selectedAppForShortcuts: MutableState<SimpleApp?>,
    onAppSelected: (SimpleApp) -> Unit
) {
    // Tab 0 never writes selectedAppForShortcuts, so any shortcut list keeps its previous app.
    if (selectedTab.intValue == 0) onAppSelected(app) else selectedAppForShortcuts.value = app
}
