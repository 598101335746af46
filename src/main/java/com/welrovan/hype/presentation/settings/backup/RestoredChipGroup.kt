package com.welrovan.hype.presentation.settings.backup

/**
 * Items sit under one heading resource. The items list may be empty.
 */
private data class RestoredChipGroup(
    val titleRes: Int,
    val items: List<RestoredChipItem>,
)

private data class RestoredChipItem(
    val titleRes: Int,
    val count: Int,
)
