/*
 * Onboarding steps, with declaration order setting each constant's ordinal.
 */
package com.welrovan.hype.presentation.boarding

internal enum class OnboardingStep {
    WELCOME,
    DRAWER_STYLE,
    DRAWER_SETTINGS,
    GRID_SETTINGS,
    CLOCK_STYLE,
    QUICK_SETTINGS,
    READY,
}
