package com.welrovan.hype.presentation.globalsearch

/**
 * Equality includes action, so separately created lambdas make otherwise identical actions
 * unequal.
 */
data class QuickSearchAction(val id: String, val label: String, val value: String, val iconResId: Int, val action: () -> Unit)
