package com.welrovan.hype.presentation.globalsearch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/** Adds one [MinimalActionChip] per quick action; a click hands that action to [onAction]. */
internal fun LazyListScope.quickActionsItemContent(
    items: List<QuickSearchAction>,
    onAction: (QuickSearchAction) -> Unit
) {
    // No key is passed, so each chip is tracked by its position in the list.
    items(items) { item ->
        MinimalActionChip(item, { onAction(item) })
    }
}
