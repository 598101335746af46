/*
 * Turns an index into the key of the app result at that position.
 */
package com.welrovan.hype.presentation.globalsearch

private class AppItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<AppSearchResult>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
