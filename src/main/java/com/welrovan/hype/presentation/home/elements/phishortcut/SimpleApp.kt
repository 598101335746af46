package com.welrovan.hype.presentation.home.elements.phishortcut

/**
 * Equality covers every field, so one package under two users gives two distinct apps.
 */
data class SimpleApp(
    val label: String,
    val packageName: String,
    val userSerial: Long = 0L, // Serial of the user the app belongs to
    val isWorkProfile: Boolean = false, // Work profile app indicator
    val isClonedApp: Boolean = false // Cloned app indicator
)
