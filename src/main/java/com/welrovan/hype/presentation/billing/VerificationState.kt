/*
 * Models purchase verification as idle, in progress, verified or failed; only a failure carries an
 * error message.
 */
package com.welrovan.hype.presentation.billing

/**
 * State for purchase verification
 */
sealed class VerificationState {
    object Idle : VerificationState()
    object Verifying : VerificationState()
    object Verified : VerificationState()
    data class Failed(val error: String) : VerificationState()
}
