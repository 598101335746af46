/*
 * Pairs a toolbar add entry's icon id and label with its click action.
 */
package com.welrovan.hype.presentation.home

internal data class HomeToolbarAddItem(
    val iconId: Int,
    val label: String,
    val onClick: () -> Unit
)
