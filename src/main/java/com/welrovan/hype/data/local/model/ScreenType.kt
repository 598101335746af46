/*
 * Serializable enum of screen kinds, each carrying a display label, a pro-only flag and a drawable
 * icon.
 */
package com.welrovan.hype.data.local.model

import com.welrovan.hype.R
import kotlinx.serialization.Serializable

@Serializable
enum class ScreenType(
    val displayName: String,
    val isProOnly: Boolean
) {
    /**
     * All five constants set isProOnly to false.
     */
    DEV_PANEL("Dev Panel", false),
    PHI_WIDGETS("Phi Widgets", false),
    HOME("Home", false),
    APP_WIDGETS("App Widgets", false),
    WIDGET_SCREEN("Widget Screen", false);

    /**
     * This exhaustive when maps each constant to its icon, so any new constant needs a branch
     * here.
     */
    val iconRes: Int get() = when (this) {
        DEV_PANEL -> R.drawable.dev
        PHI_WIDGETS -> R.drawable.phi_widget
        HOME -> R.drawable.home
        APP_WIDGETS -> R.drawable.widget
        WIDGET_SCREEN -> R.drawable.shape
    }
}
