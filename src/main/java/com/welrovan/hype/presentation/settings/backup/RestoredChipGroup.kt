/*
 * Holds restore results as titled groups of titled counts, keyed by resource IDs.
 */
package com.welrovan.hype.presentation.settings.backup

internal data class RestoredChipGroup(
    val titleRes: Int,
    val items: List<RestoredChipItem>,
)

internal data class RestoredChipItem(
    val titleRes: Int,
    val count: Int,
)
