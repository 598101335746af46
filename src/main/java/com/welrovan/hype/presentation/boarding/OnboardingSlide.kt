/*
 * Pairs one onboarding slide with a single image value and is visible only within this file.
 */
package com.welrovan.hype.presentation.boarding

private data class OnboardingSlide(
    val image: Int,
)
