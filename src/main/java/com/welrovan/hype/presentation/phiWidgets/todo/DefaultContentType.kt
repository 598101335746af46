/*
 * Content-type function that returns null for any argument it receives.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

object DefaultContentType : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
