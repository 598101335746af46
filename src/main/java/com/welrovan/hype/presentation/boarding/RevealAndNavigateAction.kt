/*
 * Once the shared navigating-away flag is set, grows the reveal radius to 1 over 700 ms, marks
 * first open done, replaces the back stack with PagerHost, then may request the home role.
 */
package com.welrovan.hype.presentation.boarding

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.activity.result.ActivityResultLauncher
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.PagerHost
import androidx.compose.animation.core.FastOutLinearInEasing

/**
 * Performs the radial circle reveal animation then navigates to PagerHost.
 * Also launches the Android home role request after navigation.
 */
internal class RevealAndNavigateAction(
    private val revealRadius: Animatable<Float, AnimationVector1D>,
    private val navController: NavHostController,
    private val context: Context,
    private val roleLauncher: ActivityResultLauncher<Intent>,
    private val isNavigatingAway: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Returns at once while the flag is false, so nothing happens until navigation away is
        // requested.
        if (!isNavigatingAway.value) return

        // Animate circle reveal
        revealRadius.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 700,
                delayMillis = 0,
                easing = FastOutLinearInEasing
            )
        )

        // Stored only after the animation completes, so a cancelled reveal leaves first open
        // pending.
        Prefs.markFirstOpenComplete()

        navController.navigate(route = PagerHost) {
            popUpTo<PagerHost> { inclusive = true }
            // launchSingleTop avoids a second PagerHost copy if one is already on top.
            launchSingleTop = true
        }

        try {
            val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
            // Asks only when the home role exists on the device and is not yet held; any exception
            // is ignored, leaving the finished navigation in place.
            if (roleManager.isRoleAvailable(RoleManager.ROLE_HOME) &&
                !roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME)
                roleLauncher.launch(intent)
            }
        } catch (e: Exception) {
        }
    }
}
