/*
 * A content-type function that returns null for every quick-action item.
 */
package com.welrovan.hype.presentation.globalsearch

private object QuickActionsNullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
