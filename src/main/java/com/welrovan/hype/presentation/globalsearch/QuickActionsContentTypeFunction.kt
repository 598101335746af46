/*
 * Turns an index into the content type of the quick action at that position.
 */
package com.welrovan.hype.presentation.globalsearch

private class QuickActionsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<QuickSearchAction>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
