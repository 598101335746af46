package com.welrovan.hype.presentation.settings.gestures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

@Composable
private fun renderSettingsTitle() {
    Text(
        text = stringResource(R.string.gesture_settings_title),
    )
}

/**
 * Alpha 0.6 dims the hint against onSurface so it reads as secondary to the setting it explains.
 */
@Composable
private fun renderAccessibilityHint() {
    Text(
        text = stringResource(R.string.gesture_action_requires_accessibility),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * This icon carries a content description, so accessibility services announce it; icons here with
 * a null description are skipped as decorative.
 */
@Composable
private fun renderResetIcon() {
    Icon(
        painter = painterResource(R.drawable.refresh),
        contentDescription = stringResource(R.string.gesture_reset)
    )
}


@Composable
private fun renderArrowIcon() {
    // The rotation of -90 degrees turns the drawable a quarter turn counterclockwise, so this one
    // asset can serve a different direction.
    Icon(
        painter = painterResource(R.drawable.arrow),
        null,
        modifier = Modifier.rotate(-90f)
    )
}

/**
 * Drawn smaller at 18dp and at half alpha so the lock marks a row without competing with its
 * label.
 */
@Composable
private fun renderFocusLockIcon() {
    Icon(
        modifier = Modifier.size(18.dp),
        painter = painterResource(R.drawable.focus_lock),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    )
}

/**
 * Modifier order matters: the 24dp size and circular background come first, then 4dp padding
 * insets the glyph, leaving 24 - 2*4 = 16dp for the check mark on a filled circle.
 */
@Composable
private fun renderDoneIcon() {
    Icon(
        painter = painterResource(R.drawable.done),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onPrimary,
        modifier = Modifier
            .size(24.dp)
            .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
            .padding(4.dp)
    )
}

@Composable
private fun RowScope.renderCancelText(){
    Text(stringResource(R.string.common_cancel))
}

@Composable
private fun RowScope.renderResetText(){
    Text(stringResource(R.string.gesture_reset))
}

@Composable
private fun renderResetDialogTitle(){
    Text(stringResource(R.string.gesture_reset_dialog_title))
}

@Composable
private fun renderResetDialogMessage(){
    Text(stringResource(R.string.gesture_reset_dialog_message))
}

@Composable
private fun renderRefreshIcon(){
    Icon(
        painter = painterResource(R.drawable.refresh),
        contentDescription = null
    )
}

@Composable
private fun RowScope.renderEnableSettingsText(){
    Text(stringResource(R.string.btn_enable_settings))
}

@Composable
private fun RowScope.renderCancelButton(){
    Text(stringResource(R.string.common_cancel))
}

@Composable
private fun renderAboutIcon(){
    Icon(
        painterResource(R.drawable.about),
        contentDescription = null
    )
}

@Composable
private fun renderAccessibilityRequiredTitle(){
    Text(stringResource(R.string.dialog_title_accessibility_required))
}

@Composable
private fun renderProgressIndicator(){
    CircularProgressIndicator()
}

@Composable
private fun renderCloseIcon(){
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = stringResource(R.string.common_close)
    )
}

@Composable
private fun renderLoadingIndicator(){
    CircularProgressIndicator()
}

@Composable
private fun renderSpinner(){
    CircularProgressIndicator()
}

@Composable
private fun renderSearchAppsLabel(){
    Text(stringResource(R.string.dialog_search_apps_label))
}

/**
 * Start padding follows layout direction, so in right-to-left locales the 4dp gap is on the right.
 */
@Composable
private fun renderSearchIcon(){
    Icon(
        painterResource(R.drawable.search),
        null,
        Modifier.padding(start = 4.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}

@Composable
private fun renderCrossIcon(){
    Icon(
        painterResource(R.drawable.cross),
        contentDescription = null
    )
}

/**
 * Each slot lambda is created once at file level, so callers always receive the same instance and
 * Compose can skip recomposing slots that did not change.
 */
private val titleLambda: @Composable () -> Unit = { renderSettingsTitle() }



private val arrowIcon: @Composable () -> Unit = { renderArrowIcon() }

private val resetIcon: @Composable () -> Unit = { renderResetIcon() }

private val accessibilityHint: @Composable () -> Unit = { renderAccessibilityHint() }

private val focusLockIcon: @Composable () -> Unit = { renderFocusLockIcon() }

private val doneIcon: @Composable () -> Unit = { renderDoneIcon() }

/**
 * RowScope receivers match slots typed as RowScope content, such as button contents, so these
 * lambdas can be passed there directly.
 */
private val resetText: @Composable RowScope.() -> Unit = { renderResetText() }

private val cancelText: @Composable RowScope.() -> Unit = { renderCancelText() }

private val refreshIcon: @Composable () -> Unit = { renderRefreshIcon() }

private val resetDialogTitle: @Composable () -> Unit = { renderResetDialogTitle() }

private val resetDialogMessage: @Composable () -> Unit = { renderResetDialogMessage() }

private val enableSettingsText: @Composable RowScope.() -> Unit = { renderEnableSettingsText() }

private val cancelButton: @Composable RowScope.() -> Unit = { renderCancelButton() }

private val aboutIcon: @Composable () -> Unit = { renderAboutIcon() }

private val accessibilityRequiredTitle: @Composable () -> Unit = { renderAccessibilityRequiredTitle() }

private val progressIndicator: @Composable () -> Unit = { renderProgressIndicator() }

private val loadingIndicator: @Composable () -> Unit = { renderLoadingIndicator() }

private val spinner: @Composable () -> Unit = { renderSpinner() }

private val closeIcon: @Composable () -> Unit = { renderCloseIcon() }

private val searchAppsLabel: @Composable () -> Unit = { renderSearchAppsLabel() }

private val searchIcon: @Composable () -> Unit = { renderSearchIcon() }

private val crossIcon: @Composable () -> Unit = { renderCrossIcon() }
