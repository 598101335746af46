package com.welrovan.hype.presentation.globalsearch

/**
 * Equality includes onClick, so separately created lambdas make otherwise identical actions
 * unequal.
 */
data class QuickSearchAction(val id: String, val title: String, val subtitle: String, val iconRes: Int, val onClick: () -> Unit)
