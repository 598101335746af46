/*
 * Hosts the launcher UI and turns repeated HOME intents into LauncherState events. onCreate
 * collects settings and the active theme as state and feeds both into HypeLauncherTheme. It
 * overrides the home label style when a custom colour is set, then shows MainScreen inside
 * KoinContext. onNewIntent only filters incoming intents and passes matching ones on.
 */
package com.welrovan.hype

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import com.welrovan.hype.data.local.model.SettingsData
import com.welrovan.hype.presentation.MainScreen
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import org.koin.compose.KoinContext

/**
 * The launcher's one screen: the home app (MAIN/HOME) and its own launcher entry. It is singleTask,
 * so pressing HOME while it runs arrives in [onNewIntent] instead of starting a second copy.
 */
class MainActivity : ComponentActivity() {
    /**
     * Throws ClassCastException on first use if the application object is not a MyApp.
     */
    private val app: MyApp get() = application as MyApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The home screen draws under the status and navigation bars; screens pad themselves.
        enableEdgeToEdge()
        setContent {
            // Until the settings flow emits, SettingsData() defaults drive the theme, so the first
            // frames can show defaults instead of the stored settings.
            val settings by app.settingsRepository.allSettings
                .collectAsState(initial = SettingsData())
            // activeTheme stays null until the theme flow emits, so HypeLauncherTheme is first
            // given preset = null.
            val activeTheme by app.themePresetRepository.activeTheme
                .collectAsState(initial = null)
            HypeLauncherTheme(
                fontKey = settings.selectedFont,
                preset = activeTheme,
                seedPrimary = settings.customThemePrimaryColor,
                seedSecondary = settings.customThemeSecondaryColor,
                seedTertiary = settings.customThemeTertiaryColor
            ) {
                // The home label colour setting replaces the default colour; the shadow stays.
                val labelStyle = LocalHomeLabelStyle.current
                // Only the exact HOME_LABEL_COLOR_DEFAULT value keeps the themed style; any other
                // stored value becomes a Color.
                val homeLabelStyle = if (settings.homeLabelColor == SettingsData.HOME_LABEL_COLOR_DEFAULT) {
                    labelStyle
                } else {
                    labelStyle.copy(color = Color(settings.homeLabelColor))
                }
                CompositionLocalProvider(LocalHomeLabelStyle provides homeLabelStyle) {
                    // The screens resolve from the Koin that MyApp started (in the test host,
                    // one per application) rather than the first one Compose met.
                    KoinContext {
                        // rememberNavController keeps one controller across recompositions of this
                        // content.
                        MainScreen(navController = rememberNavController())
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // HOME pressed while the launcher is already in front: the screens go back home.
        if (intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_HOME)) {
            LauncherState.onHomePressed()
        }
    }
}
