/*
 * Draws one contact result as a list row; all rows share one expanded-id state, so expanding a
 * contact collapses whichever one was open.
 */
package com.welrovan.hype.presentation.globalsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class ContactSearchItemsContent(
  private val items: List<ContactSearchResult>,
  private val expandedContactIdState: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val result = items[index]
    // A row counts as expanded when the shared id equals its own id; null means no row is
    // expanded.
    val isExpanded = expandedContactIdState.value == result.id
    // Expands this contact, or collapses it when it is already expanded
    val onToggle = remember(result) {
      {
        expandedContactIdState.value =
            if (expandedContactIdState.value == result.id) null else result.id
      }
    }
    // Clears the shared id whichever row is open, so the lambda needs no remember key.
    val onCollapse = remember { { expandedContactIdState.value = null } }
    val modifier = scope.run { Modifier.animateItem() }
    ContactItem(result, isExpanded, onToggle, onCollapse, modifier)
  }
}
