/*
 * Turns an index into the content type of the shortcut at that position.
 */
package com.welrovan.hype.presentation.globalsearch

private class ShortcutItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<AppShortcutResult>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
