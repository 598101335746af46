/*
 * Drives the drawer's drag gestures. Three apps are installed and copied into Room, and the drawer
 * is set to a grid in custom order. The screen is shown with a home drag callback that records app
 * names. One drag moves Mail onto Notes' slot, and the test waits for the Room order to change. A
 * second drag carries Maps to the top of the window, which should hand it to the callback.
 */
package com.welrovan.hype.drawer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidJUnit4::class)
class DrawerDragTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Long-presses [label] and drags it by [by] in small steps, then lets go. */
    private fun drag(label: String, by: Offset) = compose.onNodeWithText(label).performTouchInput {
        down(center)
        // Holding past the long-press timeout, with 100 ms to spare, makes the touch a drag rather
        // than a tap.
        advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
        // Ten steps of a tenth each add up to the full offset, so the pointer passes through the
        // points in between.
        repeat(10) { moveBy(by / 10f) }
        up()
    }

    private fun center(label: String) = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center

    @Test
    fun draggingReordersInCustomOrderAndTheDropZoneHandsTheAppToHome() {
        val app = myApp()
        installApps(app, "Mail", "Maps", "Notes")
        runBlocking {
            val settings = DrawerSettingsRepository(app.settingsRepository.dataStore)
            settings.setDrawerStyle("grid")
            settings.setDrawerAppOrder("custom")
        }
        val toHome = mutableListOf<String>()
        showDrawer(compose, "Notes") { entity, _, _ -> toHome += entity.appName }

        // The offset is Notes' centre minus Mail's centre, so the drag ends on Notes. The expected
        // order then puts Mail last, after Maps and Notes.
        drag("Mail", center("Notes") - center("Mail"))
        compose.waitUntil(5_000) {
            runBlocking { app.repository.drawerApps.first() }.sortedBy { it.drawerOrder }.map { it.appName } ==
                listOf("Maps", "Notes", "Mail")
        }

        // The y offset is 40 minus Maps' current y, so the drag ends 40 px below the top of the
        // root, where the callback is expected to fire.
        drag("Maps", Offset(0f, 40f - center("Maps").y))
        assertEquals(listOf("Maps"), toHome)
    }
}
