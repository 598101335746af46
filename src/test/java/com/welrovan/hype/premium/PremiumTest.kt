/*
 * Drives the Pro purchase screens in a bare Robolectric activity with no reachable billing store,
 * and checks that nothing grants Pro. The buy screen is composed first and its toasts are read
 * through ShadowToast. Buy and restore are then tapped, with Prefs.proUser checked after each.
 * Last, the content is swapped for the status screen, whose exit callback must fire for a free
 * user. The connection toast is read before any tap because ShadowToast reports only the latest
 * one.
 */
package com.welrovan.hype.premium

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.premium.BuyPremiumScreen
import com.welrovan.hype.presentation.premium.PremiumStatusScreen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class PremiumTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun withNoStoreTheUserStaysFreeAndRestoreFindsNothing() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets a Wi-Fi transport before anything composes, so the screen starts
        // with a connection and the store is what fails.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        activity.setContent { HypeLauncherTheme { BuyPremiumScreen(rememberNavController()) } }
        // Moves the compose clock on by 1000 ms so the screen's start-up work has run before the
        // toast is read.
        compose.mainClock.advanceTimeBy(1000)

        // The store cannot be reached, so no price arrives and buying starts no purchase.
        assertEquals(activity.getString(R.string.billing_error_play_store_connect), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText(activity.getString(R.string.premium_button_buy_default)).performClick()
        assertFalse(Prefs.proUser)

        compose.onNodeWithText(activity.getString(R.string.restore_purchase)).performClick()
        // Each poll idles Robolectric's main looper so work posted there runs. The wait fails
        // after 5000 ms if the no-purchase toast never shows.
        compose.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == activity.getString(R.string.billing_no_active_purchase) }
        assertFalse(Prefs.proUser)

        // The Pro status page turns a free user away.
        var left = false
        activity.setContent { HypeLauncherTheme { PremiumStatusScreen { left = true } } }
        compose.waitForIdle()
        assertTrue(left)
    }
}
