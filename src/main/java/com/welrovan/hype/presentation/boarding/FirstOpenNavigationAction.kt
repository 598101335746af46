/*
 * When first open is already complete, replaces the onboarding destination with PagerHost;
 * permissions are checked in either case.
 */
package com.welrovan.hype.presentation.boarding

import androidx.navigation.NavHostController
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.PagerHost

/**
 * Checks first-open state, navigates appropriately, and checks permissions.
 */
internal class FirstOpenNavigationAction(
    private val navController: NavHostController,
    private val checkPermissions: () -> Unit,
) {
    suspend operator fun invoke() {
        if (!Prefs.isFirstOpen) {
            navController.navigate(route = PagerHost) {
                // Also pops any existing PagerHost entry, so repeated calls leave one copy.
                popUpTo<PagerHost> { inclusive = true }
            }
        }
        checkPermissions()
    }
}
