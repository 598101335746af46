/*
 * Maps a list index to the content type of the app result there.
 */
package com.welrovan.hype.presentation.globalsearch

private class AppItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<AppSearchResult>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
