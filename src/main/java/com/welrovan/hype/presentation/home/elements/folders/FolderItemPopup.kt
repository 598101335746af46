/*
 * Shows a popup anchored to a folder's bounds on the home screen, with actions split between a
 * vertical column and an icon row. Each action runs its callback and then calls the popup's
 * close(). When isLocked is true, the Manage apps and Add apps actions are left out. The popup's
 * animation progress is passed on through onAlphaChange.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.material3.MaterialTheme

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

@Composable
fun FolderItemPopup(
    entity: HomeElementEntity,
    isLocked: Boolean,
    onDismiss: () -> Unit,
    onAddApps: () -> Unit,
    onManageApps: () -> Unit,
    onCustomise: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onAlphaChange: (Float) -> Unit = {}
) {
    // The anchor rect is rebuilt only when position or size changes. Right and bottom are position
    // plus size, rounded: positionX 10.4 with width 100 gives left 10 and right 110.
    val rowRect = remember(entity.positionX, entity.positionY, entity.width, entity.height) {
        IntRect(
            left = entity.positionX.roundToInt(),
            top = entity.positionY.roundToInt(),
            right = (entity.positionX + entity.width).roundToInt(),
            bottom = (entity.positionY + entity.height).roundToInt()
        )
    }
    // onAlphaChange receives CardRevealPopup's animation progress. The default lambda ignores it.
    CardRevealPopup(
        origin = rowRect,
        onDismissRequest = onDismiss,
        onAnimProgress = onAlphaChange
    ) { close, _ ->

        // Buttons
        val buttons1 = buildList {
            // The parent callback runs before close(), so the action is handled even as the popup
            // starts closing.
            add(CardPopupAction(R.drawable.theme, stringResource(R.string.customise), MaterialTheme.colorScheme.onSurfaceVariant) {
                onCustomise()
                close()
            })

            // When locked, this column contains only Customise.
            if (!isLocked) {
                add(CardPopupAction(R.drawable.drag_handle, stringResource(R.string.manage_apps), MaterialTheme.colorScheme.onSurfaceVariant) {
                    onManageApps()
                    close()
                })
            }
        }
        CardPopupColumn(
            list = buttons1,
        )

        val buttons2 = buildList {
            // When locked, the row keeps only Edit and Remove.
            if (!isLocked) {
                add(CardPopupAction(R.drawable.add, stringResource(R.string.add_apps), MaterialTheme.colorScheme.primary) {
                    onAddApps()
                    close()
                })
            }

            add(CardPopupAction(R.drawable.edit, stringResource(R.string.edit_home), MaterialTheme.colorScheme.onSurfaceVariant) {
                onEdit()
                close()
            })
            // Remove is tinted with the theme's error color.
            add(CardPopupAction(R.drawable.delete, stringResource(R.string.remove), MaterialTheme.colorScheme.error) {
                onRemove()
                close()
            })
        }
        CardPopupIconActionsRow(
            list = buttons2,
        )
    }
}
