/*
 * Handles a launcher pin request for a shortcut: it checks the request carried by the incoming
 * intent, shows a themed confirmation dialog, and on confirm places the shortcut on the current
 * scene's HOME page. If a check fails, the activity shows a toast and finishes before any UI is
 * set. The add work runs on the IO dispatcher inside a coroutine scope owned by the activity, then
 * returns to the main thread to toast the outcome and finish. The dialog keeps a saveable flag so
 * that after confirm both buttons are disabled and outside dismissal is ignored.
 */
package com.welrovan.hype.pin

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.MyApp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.SettingsData
import com.welrovan.hype.presentation.home.components.GridConfig
import com.welrovan.hype.presentation.home.placement.calculateShortcutPlacements
import com.welrovan.hype.ui.theme.HypeLauncherTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PinItemRequestActivity : ComponentActivity() {

    /**
     * Main.immediate keeps the result toast and finish on the main thread; the scope is cancelled
     * in onDestroy, so if the activity is destroyed first the result toast is skipped.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val app: MyApp get() = application as MyApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launcherApps = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val request = launcherApps.getPinItemRequest(intent)
        // getPinItemRequest gives null when the intent carries no pin request, and isValid is
        // false once a request has been accepted, rejected or cancelled.
        if (request == null || !request.isValid) {
            finishWithToast(R.string.pin_request_invalid)
            return
        }

        // Widget pin requests are refused here, because only the shortcut path below is handled.
        if (request.requestType != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            finishWithToast(R.string.pin_request_invalid)
            return
        }

        val shortcutInfo = request.shortcutInfo
        if (shortcutInfo == null) {
            finishWithToast(R.string.pin_request_invalid)
            return
        }

        // Nothing is accepted or stored until the user presses add; dismissing only finishes the
        // activity and leaves the request unanswered.
        showConfirmation(
            title = getString(R.string.pin_request_add_shortcut_title),
            message = getString(R.string.pin_request_add_shortcut_message, displayLabel(shortcutInfo))
        ) { addPinnedShortcut(request, shortcutInfo) }
    }

    private fun showConfirmation(
        title: String,
        message: String,
        onConfirm: () -> Unit
    ) {
        setContent {
            // Until the repositories emit, the dialog renders with default settings and a null
            // preset.
            val settings by app.settingsRepository.allSettings
                .collectAsState(initial = SettingsData())
            val activeTheme by app.themePresetRepository.activeTheme
                .collectAsState(initial = null)
            HypeLauncherTheme(
                fontKey = settings.selectedFont,
                preset = activeTheme,
                seedPrimary = settings.customThemePrimaryColor,
                seedSecondary = settings.customThemeSecondaryColor,
                seedTertiary = settings.customThemeTertiaryColor
            ) {
                // Keyed on the activity, so the same dismiss lambda is reused across
                // recompositions.
                val onDismiss = remember(this@PinItemRequestActivity) {
                    { finish() }
                }
                PinShortcutConfirmationDialog(
                    title = title,
                    message = message,
                    onConfirm = onConfirm,
                    onDismiss = onDismiss
                )
            }
        }
    }

    private fun displayLabel(info: ShortcutInfo): String {
        // Takes the first non-blank label: a short label of "  " falls through to the long label,
        // and if both are blank or null the generic add-shortcut string is used.
        return info.shortLabel?.toString()?.takeIf { it.isNotBlank() }
            ?: info.longLabel?.toString()?.takeIf { it.isNotBlank() }
            ?: getString(R.string.add_shortcut)
    }

    private fun addPinnedShortcut(request: LauncherApps.PinItemRequest, shortcutInfo: ShortcutInfo) {
        scope.launch {
            // The result is true only when the request was accepted and the repository returned
            // non-null; every early return yields false.
            val result = withContext(Dispatchers.IO) {
                val settings = app.settingsRepository.allSettings.first()
                // An unset scene name falls back to "Default", and the scene is seeded before the
                // HOME page is looked up.
                val sceneName = settings.currentScene.ifBlank { "Default" }
                app.pageRepository.ensureSceneSeeded(sceneName)
                val targetPage = app.pageRepository.getBuiltinPage(sceneName, "HOME") ?: return@withContext false
                val placement = findShortcutPlacement(settings, sceneName) ?: return@withContext false
                // Accept is called only after a page and a free placement are found, so the
                // request is not consumed when the shortcut cannot be stored; validity is checked
                // again because the request can change while the dialog is open.
                if (!request.isValid || !request.accept()) return@withContext false

                app.shortcutRepository.addPinnedShortcut(
                    shortcutInfo = shortcutInfo,
                    screenId = sceneName,
                    pageId = targetPage.id,
                    positionX = placement.positionX,
                    positionY = placement.positionY,
                    width = placement.width,
                    height = placement.height
                ) != null
            }
            // Runs on the main dispatcher again once withContext returns.
            finishAfterAdd(result)
        }
    }

    /**
     * Asks for a single slot based on the scene's current elements, the grid and the window size;
     * a null result, meaning no placement was found, makes the add fail.
     */
    private suspend fun findShortcutPlacement(settings: SettingsData, sceneName: String) =
        calculateShortcutPlacements(
            itemCount = 1,
            existingElements = app.homeElementRepository.getElementsByScene(sceneName).first(),
            gridConfig = settings.toGridConfig(),
            screenWidthPx = screenWidthPx(),
            screenHeightPx = screenHeightPx(),
            sceneName = sceneName
        ).firstOrNull()

    private fun finishAfterAdd(success: Boolean) {
        Toast.makeText(
            this,
            if (success) R.string.pin_request_added else R.string.pin_request_add_failed,
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    private fun finishWithToast(messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Grid spacing settings are scaled to pixels by display density; for example, a padding of 16
     * at density 2.5 becomes 40 px.
     */
    private fun SettingsData.toGridConfig(): GridConfig {
        val density = resources.displayMetrics.density
        return GridConfig(
            columns = gridColumns,
            rows = gridRows,
            paddingTopPx = gridPaddingTop * density,
            paddingBottomPx = gridPaddingBottom * density,
            paddingStartPx = gridPaddingStart * density,
            paddingEndPx = gridPaddingEnd * density,
            columnGapPx = gridColumnGap * density,
            rowGapPx = gridRowGap * density
        )
    }

    private fun screenWidthPx(): Float {
        return windowBoundsPx().first
    }

    private fun screenHeightPx(): Float {
        return windowBoundsPx().second
    }

    /**
     * On API 30 and later this uses the current window bounds; older versions use the display's
     * full real size.
     */
    private fun windowBoundsPx(): Pair<Float, Float> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            bounds.width().toFloat() to bounds.height().toFloat()
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(size)
            size.x.toFloat() to size.y.toFloat()
        }
    }

    override fun onDestroy() {
        // Cancelling here stops a pending add together with the activity.
        scope.cancel()
        super.onDestroy()
    }
}


@Composable
private fun PinShortcutConfirmationDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberSaveable keeps the confirm flag across recreation, so a recreated dialog stays
    // locked after add was pressed.
    val isNavigating = rememberSaveable { createBooleanState() }
    // Dismissing from outside the dialog is ignored once confirm was pressed
    val guardedDismiss = { invokeUnlessFlagged(onDismiss, isNavigating) }
    AlertDialog(
        onDismissRequest = guardedDismiss,
        confirmButton = { renderToggleButton(onConfirm, isNavigating) },
        dismissButton = { renderEnabledButton(onDismiss, isNavigating) },
        title = { renderTitleText(title) },
        text = { renderMessageText(message) },
    )
}

private fun createBooleanState() = mutableStateOf(false)

/**
 * Used for outside dismissal; the callback runs only while the flag is still false.
 */
private fun invokeUnlessFlagged(callback: () -> Unit, state: MutableState<Boolean>) {
    if (!state.value) callback()
}

@Composable
private fun renderEnabledButton(onClick: () -> Unit, state: MutableState<Boolean>) {
    // Cancel is disabled once add was pressed, so finishing cannot cancel the scope in the middle
    // of the add.
    Button(onClick = onClick, enabled = !state.value) {
        Text(stringResource(R.string.cancel))
    }
}

@Composable
private fun renderToggleButton(onClick: () -> Unit, state: MutableState<Boolean>) {
    // The flag is set before onClick runs, so a second tap or a cancel is blocked while the add
    // runs; the flag is never reset because the activity finishes afterwards.
    Button(onClick = { state.also { it.value = true }.let { onClick() } }, enabled = !state.value) {
        Text(stringResource(R.string.pin_request_add))
    }
}

@Composable
private fun renderTitleText(title: String) { Text(text = title) }

@Composable
private fun renderMessageText(message: String) { Text(text = message) }
