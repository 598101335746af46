/*
 * A single shared function that returns null for any argument.
 */
package com.welrovan.hype.presentation.home.elements.widget

import unnamed.OneArgFunction

object NullItemKey : OneArgFunction {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
