package com.welrovan.hype.presentation.billing

/**
 * State for restore purchases operation
 */
sealed class RestoreState {
    /**
     * All restore states are data-free singletons, so they compare by identity.
     */
    object Idle : RestoreState()
    object Loading : RestoreState()
    object Found : RestoreState()
    object NotFound : RestoreState()
}
