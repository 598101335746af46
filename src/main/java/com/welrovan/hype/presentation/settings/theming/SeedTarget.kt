package com.welrovan.hype.presentation.settings.theming

/**
 * Because it is private, this enum is visible only within this file.
 */
private enum class SeedTarget {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
