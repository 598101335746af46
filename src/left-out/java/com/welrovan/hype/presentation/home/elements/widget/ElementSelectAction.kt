/*
 * A no-argument click action for one element row: if the element is available, it gets the type's
 * default size for the given screen size and passes the type and the first two size values to
 * onElementSelected. An unavailable element triggers no call, and invoke returns
 * UnitValue.INSTANCE in both cases.
 */
package com.welrovan.hype.presentation.home.elements.widget

import com.welrovan.hype.presentation.home.AvailableElement
import com.welrovan.hype.presentation.home.utility.getDefaultSizeForElement
import unnamed.ThreeArgFunction
import unnamed.UnitValue
import unnamed.ZeroArgFunction

internal class ElementSelectAction(
    private val element: AvailableElement,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val onElementSelected: ThreeArgFunction
) : ZeroArgFunction {
    override fun invoke(): Any? {
        if (element.isAvailable) {
            val defaults = getDefaultSizeForElement(
                element.type, screenWidthPx, screenHeightPx
            )
            // Both values are accepted as any Number and converted to Float.
            val w = (defaults.first as Number).toFloat()
            val h = (defaults.second as Number).toFloat()
            val typeLabel = defaults.third as String
            onElementSelected.invoke(element.type, w, h)
        }
        return UnitValue.INSTANCE
    }
}
