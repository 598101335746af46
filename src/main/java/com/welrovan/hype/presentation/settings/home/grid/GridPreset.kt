package com.welrovan.hype.presentation.settings.home.grid

/**
 * Data class to hold grid configuration
 */
internal data class GridPreset(
    val columns: Int,
    val rows: Int,
    val padding: Int,
    val rowGap: Int,
    val columnGap: Int
) {
    /**
     * Declared in the body, so it is left out of equals and copy. For example, columns 4 and rows
     * 5 give "4x5".
     */
    val label = "${columns}x${rows}"
}
