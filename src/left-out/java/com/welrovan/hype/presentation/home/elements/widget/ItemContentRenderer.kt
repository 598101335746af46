/*
 * Draws the list row at index i. It picks a drawable by element type, keeps one
 * ElementSelectAction in the composer's remembered slot, and passes title, description, icon,
 * availability and that action to ElementOptionItem. The Any? invoke casts its four arguments and
 * forwards them to the typed one.
 */
package com.welrovan.hype.presentation.home.elements.widget

import com.welrovan.hype.R
import com.welrovan.hype.presentation.home.AvailableElement
import unnamed.ComposerEmpty2
import unnamed.Composables
import unnamed.FourArgFunction
import unnamed.ItemScope
import unnamed.ThreeArgFunction
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UnitValue
import unnamed.ZeroArgFunction

class ItemContentRenderer(
    private val items: List<AvailableElement>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val onElementSelected: ThreeArgFunction
) : FourArgFunction {
    fun invoke(p: ItemScope, i: Int, composer: UiComposer, i1: Int) {
        var i2: Int
        // When i1 has neither bit of mask 6 set, changedObject on p adds 4 or 2 to i2. Mask 48
        // with changedInt on i works the same way, adding 32 or 16.
        if ((i1 and 6) == 0) {
            i2 = (if ((composer as UiComposerImpl).changedObject(p)) 4 else 2) or i1
        } else {
            i2 = i1
        }
        if ((i1 and 48) == 0) {
            i2 = i2 or (if ((composer as UiComposerImpl).changedInt(i)) 32 else 16)
        }
        // z is false only when i2 masked with 147 equals 146. shouldExecute gets z with the lowest
        // bit and decides between composing the row and calling skipToGroupEnd.
        val z = (i2 and 147) != 146
        val i3 = i2 and 1
        val hb = composer as UiComposerImpl
        if (hb.shouldExecute(i3, z)) {
            // items[i] throws IndexOutOfBoundsException for an index outside the list.
            val element = items[i]
            hb.startReplaceGroup(-27556269)
            val i4 = when {
                element.type == "clock" -> R.drawable.clock

                element.type == "search_bar" -> R.drawable.search

                element.type == "spaces" -> R.drawable.spaces

                else -> R.drawable.dock
            }
            val title = element.title
            val description = element.description
            val ha = Composables.painterResource(i4, hb, 0)
            val available = element.isAvailable
            val z1 = hb.changedObject(element) or hb.changedFloat(screenWidthPx) or hb.changedFloat(screenHeightPx) or hb.changedObject(onElementSelected)
            var o = hb.rememberedValue()
            // The action is rebuilt when the element, either screen size or the callback changed,
            // or when the slot still holds EMPTY, so taps use the current values.
            if (z1 || o == ComposerEmpty2.EMPTY) {
                o = ElementSelectAction(element, screenWidthPx, screenHeightPx, onElementSelected)
                hb.updateRememberedValue(o)
            }
            ElementOptionItem(title, description, ha, available, o as ZeroArgFunction, hb, 512)
            hb.end(false)
            return
        }
        hb.skipToGroupEnd()
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        invoke(o as ItemScope, (o1 as Number).toInt(), o2 as UiComposer, (o3 as Number).toInt())
        return UnitValue.INSTANCE
    }
}
