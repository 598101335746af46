package com.welrovan.hype.presentation.nav

import kotlinx.serialization.Serializable

/**
 * from is the origin tag handed to BiometricScreen, like the fixed "drawer" and "settings" of the
 * Biometric and BiometricScreen routes.
 */
@Serializable
data class BiometricAuth(val from: String)
