/*
 * Turns an index into the key computed for the quick action at that position.
 */
package com.welrovan.hype.presentation.globalsearch

private class QuickActionsKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<QuickSearchAction>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
