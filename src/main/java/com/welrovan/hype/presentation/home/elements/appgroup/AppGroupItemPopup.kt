/*
 * Opens a CardRevealPopup anchored on the rectangle a home element occupies. The popup offers a
 * column of two labelled actions and a row of three icon actions, each wired to one of the
 * callbacks. onDismiss becomes the popup's dismiss request.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import com.welrovan.hype.presentation.home.components.CardPopupIconActionsRow
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import kotlin.math.roundToInt
import androidx.compose.material3.MaterialTheme

@Composable
fun AppGroupItemPopup(
    entity: HomeElementEntity,
    onDismiss: () -> Unit,
    onAddApps: () -> Unit,
    onManageApps: () -> Unit,
    onCustomise: () -> Unit,
    onEditHome: () -> Unit,
    onRemove: () -> Unit,
    onDrag: (Float) -> Unit = {},
) {
    val tileRect = with(entity) {
        // Keyed on the four fields, so the rectangle is rebuilt only when the entity's position or
        // size changes.
        remember(positionX, positionY, width, height) {
            // Right and bottom are rounded from the summed edge, not from left plus a rounded
            // size: positionX 10.4 and width 20.4 give left 10 and right 31, a width of 21 rather
            // than 20.
            IntRect(
                left = positionX.roundToInt(),
                top = positionY.roundToInt(),
                right = (positionX + width).roundToInt(),
                bottom = (positionY + height).roundToInt(),
            )
        }
    }

    // onDrag receives each Float that CardRevealPopup passes to onAnimProgress, and the default
    // discards it; the content lambda ignores its second argument. The add action uses the primary
    // tint, remove uses the error tint, and the rest use onSurfaceVariant.
    CardRevealPopup(
        origin = tileRect,
        onDismissRequest = onDismiss,
        onAnimProgress = onDrag,
        // Each action runs its handler and then closes the popup through its own dismiss callback
        content = { dismiss, _ ->
            CardPopupColumn(listOf(
                CardPopupAction(
                    icon = R.drawable.drag_handle,
                    label = stringResource(R.string.manage_apps),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    onClick = { onManageApps(); dismiss() },
                ),
                CardPopupAction(
                    icon = R.drawable.theme,
                    label = stringResource(R.string.customise),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    onClick = { onCustomise(); dismiss() },
                ),
            ))
            CardPopupIconActionsRow(listOf(
                CardPopupAction(icon = R.drawable.add, label = stringResource(R.string.add_apps), tint = MaterialTheme.colorScheme.primary, onClick = { onAddApps(); dismiss() }),
                CardPopupAction(icon = R.drawable.edit, label = stringResource(R.string.edit_home), tint = MaterialTheme.colorScheme.onSurfaceVariant, onClick = { onEditHome(); dismiss() }),
                CardPopupAction(icon = R.drawable.delete, label = stringResource(R.string.remove), tint = MaterialTheme.colorScheme.error, onClick = { onRemove(); dismiss() }),
            ))
        },
    )
}
