/*
 * Shows a reveal popup anchored over a stacked widget's on-screen bounds, offering four actions:
 * toggle the scroll direction, manage the stack, edit and remove. The anchor rectangle comes from
 * the item's stored position and size, and the popup's animation progress is forwarded to
 * onRadiusChange. Each action calls its caller-supplied callback and then the dismiss lambda
 * handed in by CardRevealPopup's content.
 */
package com.welrovan.hype.presentation.home.elements.widget

import androidx.compose.material3.MaterialTheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import androidx.compose.ui.res.stringResource
import kotlin.math.roundToInt

@Composable
internal fun StackedWidgetItemPopup(
    item: HomeElementEntity,
    isHorizontal: Boolean,
    onDismiss: () -> Unit,
    onToggleDirection: () -> Unit,
    onManageStack: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onRadiusChange: (Float) -> Unit = {}
) {
    // Float bounds are rounded to pixel ints, e.g. positionX 10.6 and width 100.2 give left 11 and
    // right 111 (110.8 rounded). The rect is keyed on all four geometry fields, so it is rebuilt
    // only when the item moves or resizes.
    val anchorRect = remember(item.positionX, item.positionY, item.width, item.height) {
        IntRect(
            left = item.positionX.roundToInt(),
            top = item.positionY.roundToInt(),
            right = (item.positionX + item.width).roundToInt(),
            bottom = (item.positionY + item.height).roundToInt()
        )
    }

    // The second content parameter is ignored; onRadiusChange defaults to a no-op, so progress is
    // simply dropped when the caller passes nothing.
    CardRevealPopup(
        origin = anchorRect,
        onDismissRequest = onDismiss,
        onAnimProgress = onRadiusChange
    ) { dismiss, _ ->
        // Each action runs its callback and then closes the popup
        val actions = listOf(
            CardPopupAction(
                icon = if (isHorizontal) R.drawable.row else R.drawable.column,
                label = stringResource(if (isHorizontal) R.string.stacked_widget_horizontal_scroll else R.string.stacked_widget_vertical_scroll),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                onClick = remember(onToggleDirection, dismiss) {
                    {
                        // The caller's callback runs before dismiss. The wrapping lambda is
                        // remembered against both, so a new one is built only when either changes.
                        onToggleDirection()
                        dismiss()
                    }
                }
            ),
            CardPopupAction(
                icon = R.drawable.drag_handle,
                label = stringResource(R.string.stacked_widget_manage_stack),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                onClick = remember(onManageStack, dismiss) {
                    {
                        onManageStack()
                        dismiss()
                    }
                }
            ),
            CardPopupAction(
                icon = R.drawable.edit,
                label = stringResource(R.string.edit_home),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                onClick = remember(onEdit, dismiss) {
                    {
                        onEdit()
                        dismiss()
                    }
                }
            ),
            CardPopupAction(
                icon = R.drawable.delete,
                label = stringResource(R.string.remove),
                tint = MaterialTheme.colorScheme.error,
                onClick = remember(onRemove, dismiss) {
                    {
                        // Removal follows the same callback-then-dismiss order, and its entry is
                        // tinted with the error color rather than onSurfaceVariant.
                        onRemove()
                        dismiss()
                    }
                }
            )
        )
        // Entries appear in list order: direction toggle, manage, edit, remove.
        CardPopupColumn(list = actions)
    }
}
