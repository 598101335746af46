/*
 * Groups search results by source for display, alongside the query, loading flag and permission
 * state; every list defaults to empty and the calculator result to null.
 */
package com.welrovan.hype.presentation.globalsearch

/**
 * Grouped search results for display
 */
data class GlobalSearchResults(
    val apps: List<AppSearchResult> = emptyList(),
    val shortcuts: List<AppShortcutResult> = emptyList(),
    val calculator: CalculatorResult? = null,
    val calendar: List<CalendarEventResult> = emptyList(),
    val contacts: List<ContactSearchResult> = emptyList(),
    val quickActions: List<QuickSearchAction> = emptyList(),
    val permissionState: SearchPermissionState = SearchPermissionState(),
    val isLoading: Boolean = false,
    val query: String = ""
) {
    /**
     * True when at least one result group has an entry.
     */
    val hasResults: Boolean
        get() = !isEmpty

    /**
     * Ignores isLoading, query and permissionState, so loading with no entries still counts as
     * empty.
     */
    val isEmpty: Boolean
        get() = apps.isEmpty() && shortcuts.isEmpty() && calculator == null &&
                calendar.isEmpty() && contacts.isEmpty() && quickActions.isEmpty()
}
