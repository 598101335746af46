package com.welrovan.hype.presentation.settings.theming

/**
 * Which seed colour of a preset the colour picker edits.
 */
internal enum class SeedTarget {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
