/*
 * Gives null as the content type for any search-section item passed.
 */
package com.welrovan.hype.presentation.globalsearch

private object SearchSectionNullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
