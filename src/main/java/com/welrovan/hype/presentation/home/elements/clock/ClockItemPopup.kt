/*
 * Shows a popup of actions for a clock element on the home screen, revealed from that element's
 * on-screen rectangle. ClockItemPopup turns the entity's position and size into integer bounds and
 * hands them to CardRevealPopup. CardRevealPopup's content lambda supplies a close function that
 * ClockItemActions runs after each callback.
 */
package com.welrovan.hype.presentation.home.elements.clock

import androidx.compose.material3.MaterialTheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import kotlin.math.roundToInt

/**
 * onDragUpdateProgress defaults to a no-op, so callers that ignore the reveal animation's progress
 * can omit it.
 */
@Composable
fun ClockItemPopup(
    entity: HomeElementEntity,
    onDismiss: () -> Unit,
    onCustomise: () -> Unit,
    onEditHome: () -> Unit,
    onRemove: () -> Unit,
    onDragUpdateProgress: (Float) -> Unit = {}
) {
    // Keyed on position and size, so the rectangle is rebuilt only when the element moves or
    // resizes.
    val bounds = remember(entity.positionX, entity.positionY, entity.width, entity.height) {
        // Each edge is rounded separately: positionX 10.4 and width 100.3 give left 10 and right
        // round(110.7) = 111.
        IntRect(entity.positionX.roundToInt(), entity.positionY.roundToInt(), (entity.positionX + entity.width).roundToInt(), (entity.positionY + entity.height).roundToInt())
    }
    // The content lambda's receiver is passed on as the column scope, and its second parameter is
    // unused.
    CardRevealPopup(origin = bounds, onDismissRequest = onDismiss, onAnimProgress = onDragUpdateProgress) { close, _ ->
        ClockItemActions(onCustomise, onEditHome, onRemove, this, close)
    }
}

// Each action runs its callback and then closes the popup
@Composable
private fun ClockItemActions(onCustomise: () -> Unit, onEditHome: () -> Unit, onRemove: () -> Unit, columnScope: ColumnScope, onDismiss: () -> Unit) {
    // The remove action uses the theme's error colour instead of onSurface.
    CardPopupColumn(listOf(
        CardPopupAction(R.drawable.theme, stringResource(R.string.customise), MaterialTheme.colorScheme.onSurface) { onCustomise(); onDismiss() },
        CardPopupAction(R.drawable.edit, stringResource(R.string.edit_home), MaterialTheme.colorScheme.onSurface) { onEditHome(); onDismiss() },
        CardPopupAction(R.drawable.delete, stringResource(R.string.remove), MaterialTheme.colorScheme.error) { onRemove(); onDismiss() }
    ))
}
