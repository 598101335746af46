/*
 * Grid size, padding and gap values for one onboarding preset.
 */
package com.welrovan.hype.presentation.boarding

internal data class OnboardingGridPreset(
    val columns: Int,
    val rows: Int,
    val padding: Int,
    val rowGap: Int,
    val columnGap: Int,
) {
    /**
     * Computed on construction; for example, 4 columns and 5 rows give 4x5.
     */
    val label: String = "${columns}x$rows"
}
