/*
 * Immutable screen state with two dialog flags and an optional pending-delete page, where null
 * means none.
 */
package com.welrovan.hype.presentation.home.pages

import com.welrovan.hype.data.room.model.PageEntity

data class PagesUiState(
    val showAddPageDialog: Boolean = false,
    val showProUpgradeDialog: Boolean = false,
    val pendingDeletePage: PageEntity? = null
)
