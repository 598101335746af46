/*
 * Holds the search screen state, which starts with an empty query, default results and
 * availability, and no loading.
 */
package com.welrovan.hype.presentation.globalsearch

data class GlobalSearchUiState(
    val query: String = "",
    val results: GlobalSearchResults = GlobalSearchResults(),
    val availability: SearchAvailability = SearchAvailability(),
    val isLoading: Boolean = false
)
