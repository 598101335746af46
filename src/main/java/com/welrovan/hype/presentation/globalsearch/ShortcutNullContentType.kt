/*
 * Always yields null as the content type, whatever shortcut item arrives.
 */
package com.welrovan.hype.presentation.globalsearch

private object ShortcutNullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
