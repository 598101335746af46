/*
 * A no-argument callback that passes its fixed action to onAction when invoked.
 */
package com.welrovan.hype.presentation.globalsearch

private class QuickActionInvoker(
    private val onAction: (QuickSearchAction) -> Unit,
    private val action: QuickSearchAction,
) : () -> Unit {
  override fun invoke() {
    onAction(action)
  }
}
