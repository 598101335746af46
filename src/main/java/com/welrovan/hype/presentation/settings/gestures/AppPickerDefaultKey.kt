/*
 * Key function that ignores its argument and always returns null.
 */
package com.welrovan.hype.presentation.settings.gestures

private object AppPickerDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
