/*
 * Shows the message in a snackbar, suspending until it is dismissed.
 */
package com.welrovan.hype.presentation.settings.home.grid

import androidx.compose.material3.SnackbarHostState

internal suspend fun SnackbarHostState.showGridSettingsMessage(message: String) {
    showSnackbar(message)
}
