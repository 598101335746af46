package com.welrovan.hype.presentation

import androidx.navigation.NavHostController
import com.welrovan.hype.presentation.nav.PagerHost

// Returns to the pager when a settings destination is currently shown
private suspend fun navigateToSettingsIfNeeded(
    navController: NavHostController,
) {
    val entry = navController.currentBackStackEntry
    val destination = entry?.destination
    // A null destination means nothing is shown, so there is nothing to leave.
    if ((destination == null) || !destination.isSettingsDestination()) return
    navController.navigate(PagerHost) {
        // Clears entries above the pager but keeps it, so no second pager copy is stacked.
        popUpTo<PagerHost> { inclusive = false }
        launchSingleTop = true
    }
}
