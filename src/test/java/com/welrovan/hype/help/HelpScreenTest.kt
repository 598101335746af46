/*
 * Checks the help screen's FAQ filter. The screen runs under the app theme with a fresh nav
 * controller and first lists every entry. Typed text keeps only the entries whose question or
 * answer contains it, ignoring case. The no-results title shows when nothing matches.
 */
package com.welrovan.hype.help

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrovan.hype.R
import com.welrovan.hype.presentation.help.HelpScreen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class HelpScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun queryFiltersTheFaqBySubstringOfQuestionOrAnswer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HypeLauncherTheme { HelpScreen(rememberNavController()) } }
        // The questions come from resources, so the checks follow the current strings instead of
        // copies of them.
        val focus = activity.getString(R.string.faq_focus_mode_q)
        val hide = activity.getString(R.string.faq_hide_apps_q)
        val clockTip = activity.getString(R.string.tip_clock_access_q)
        // Before any typing the whole list shows, including the hide-apps question.
        compose.onNodeWithText(hide).assertExists()

        // "DISTRACTING" is only in the focus answer: matched case-insensitively, the rest go.
        compose.onNode(hasSetTextAction()).performTextInput("DISTRACTING")
        compose.onNodeWithText(focus).assertExists()
        compose.onAllNodesWithText(hide).assertCountEquals(0)
        compose.onAllNodesWithText(clockTip).assertCountEquals(0)

        // performTextInput appends, so the field now holds "DISTRACTINGzzz", which no entry
        // contains.
        compose.onNode(hasSetTextAction()).performTextInput("zzz")
        compose.onNodeWithText(activity.getString(R.string.common_no_results_title)).assertExists()
    }
}
