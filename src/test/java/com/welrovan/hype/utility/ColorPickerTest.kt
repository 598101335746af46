/*
 * Checks that dragging along the colour picker's saturation arc changes the colour handed to
 * onConfirm. The dialog's picker is a classic View in a window of its own, so the test walks the
 * view tree under each Compose root to find it. Arc angles become touch points in that root's
 * coordinates. Starting from red (hue 0, saturation 1, value 1), a drag that ends at 180° is
 * expected to confirm saturation 0.5 with hue and value unchanged.
 */
package com.welrovan.hype.utility

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.isRoot
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import unnamed.ColorPickerView

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ColorPickerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dragOnSaturationArcChangesConfirmedColour() {
        // It stays null until OK confirms, so the final check also proves that onConfirm ran.
        var confirmed: Int? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ColorPickerDialog(initialColor = Color.RED, onConfirm = { confirmed = it }, onDismiss = {})
        }
        compose.waitForIdle()
        // The sheet is its own window; find the picker view inside its Compose root.
        val roots = compose.onAllNodes(isRoot())
        val rootNodes = roots.fetchSemanticsNodes()
        // The root whose view tree holds the picker is the dialog's; if none does, index is -1 and
        // the next line throws.
        val index = rootNodes.indexOfFirst { findPicker((it.root as ViewRootForTest).view) != null }
        val rootView = (rootNodes[index].root as ViewRootForTest).view
        val picker = findPicker(rootView)!!
        // Touch input on a root node is given in that root's coordinates, so each point is shifted
        // by the picker's window position minus the root's.
        val rootAt = IntArray(2).also { rootView.getLocationInWindow(it) }
        val pickerAt = IntArray(2).also { picker.getLocationInWindow(it) }
        // A point on the left (saturation) arc, at an angle in degrees clockwise from 3 o'clock.
        fun onArc(degrees: Double): Offset {
            // r is the middle of the arc's band: the outer radius less half the stroke width.
            val r = picker.radius - picker.arcWidth / 2
            // With y growing downward on screen, cos and sin of the angle step clockwise from 3
            // o'clock.
            val rad = Math.toRadians(degrees)
            return Offset(
                pickerAt[0] - rootAt[0] + picker.centerX + r * cos(rad).toFloat(),
                pickerAt[1] - rootAt[1] + picker.centerY + r * sin(rad).toFloat()
            )
        }
        // Drag from near the saturated end (220°) to the middle of the arc (180°).
        roots[index].performTouchInput {
            // The touch starts inside the arc near its saturated end, and the two moves let the
            // picker follow the finger before it lifts.
            down(onArc(215.0))
            moveTo(onArc(200.0))
            moveTo(onArc(180.0))
            up()
        }
        compose.waitForIdle()
        compose.onNodeWithText(activity.getString(R.string.okay)).performClick()
        compose.waitForIdle()
        // HSV (0, 0.5, 1) is red at half saturation, full value.
        assertEquals(Color.HSVToColor(floatArrayOf(0f, 0.5f, 1f)), confirmed)
    }

    /**
     * Depth-first search over the children in order; the first ColorPickerView found wins.
     */
    private fun findPicker(view: View): ColorPickerView? = when (view) {
        is ColorPickerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPicker(view.getChildAt(it)) }
        else -> null
    }
}
