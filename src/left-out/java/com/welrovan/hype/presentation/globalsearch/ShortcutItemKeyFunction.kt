/*
 * Turns an index into the key computed for the shortcut at that position.
 */
package com.welrovan.hype.presentation.globalsearch

private class ShortcutItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<AppShortcutResult>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
