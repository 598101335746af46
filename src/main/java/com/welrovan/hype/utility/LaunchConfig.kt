package com.welrovan.hype.utility

/**
 * Launch configuration options
 */
data class LaunchConfig(
    val checkFrictionDelay: Boolean = true,
    val checkProfilePaused: Boolean = true,
    val excludeFromRecents: Boolean = false,
    val noHistory: Boolean = false,
    val newTask: Boolean = true,
    val showToasts: Boolean = true
)
