/*
 * Shows the action popup for a legacy shortcut placed on the home screen, revealing it from the
 * element's rectangle in home coordinates. The action list is built on every composition from what
 * is known about the shortcut. Rename and change icon need a shortcut record, app info also needs
 * its package name, and edit and remove are always offered. Each action runs its callback first
 * and then closes the popup with the dismiss lambda that CardRevealPopup supplies.
 */
package com.welrovan.hype.presentation.home.elements.legacyshortcut

import androidx.compose.material3.MaterialTheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import com.welrovan.hype.utility.openAppInfo
import kotlin.math.roundToInt

/**
 * shortcut can be null, in which case only edit and remove appear; onProgress receives the reveal
 * animation progress and does nothing by default.
 */
@Composable
fun LegacyShortcutItemPopup(
    entity: HomeElementEntity,
    shortcut: ShortcutEntity?,
    onDismiss: () -> Unit,
    onRename: () -> Unit,
    onChangeIcon: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onProgress: (Float) -> Unit = {},
) {
    val context = LocalContext.current

    // Recomputed only when position or size changes. Each edge is rounded on its own, so positionX
    // 10.4 with width 100.2 gives left 10 and right 111, a width of 101 rather than 100.
    val elementBounds =
        remember(
            entity.positionX,
            entity.positionY,
            entity.width,
            entity.height,
        ) {
            IntRect(
                left = entity.positionX.roundToInt(),
                top = entity.positionY.roundToInt(),
                right = (entity.positionX + entity.width).roundToInt(),
                bottom = (entity.positionY + entity.height).roundToInt(),
            )
        }

    CardRevealPopup(
        origin = elementBounds,
        onDismissRequest = onDismiss,
        onAnimProgress = onProgress,
    ) { dismiss, _ ->
        val actions = buildList {
            // Rename and change icon act on the shortcut record, so they are left out when it is
            // missing.
            if (shortcut != null) {
                // Each onClick is remembered against its callback and dismiss, so the lambda stays
                // the same object across recompositions until one of those changes.
                add(
                    CardPopupAction(
                        icon = R.drawable.rename,
                        label = stringResource(R.string.rename),
                        tint = MaterialTheme.colorScheme.onSurface,
                        onClick = remember(onRename, dismiss) { {
                            onRename()
                            dismiss()
                        } },
                    )
                )
                add(
                    CardPopupAction(
                        icon = R.drawable.icon_pack,
                        label = stringResource(R.string.change_icon),
                        tint = MaterialTheme.colorScheme.onSurface,
                        onClick = remember(onChangeIcon, dismiss) { {
                            onChangeIcon()
                            dismiss()
                        } },
                    )
                )
            }

            // Copying packageName into a local lets the compiler smart-cast it to non-null inside
            // the click lambda below.
            val packageName = shortcut?.packageName
            if (shortcut != null && packageName != null) {
                add(
                    CardPopupAction(
                        icon = R.drawable.about,
                        label = stringResource(R.string.information),
                        tint = MaterialTheme.colorScheme.onSurface,
                        onClick = remember(context, packageName, shortcut, dismiss) { {
                            // Passes the shortcut's user serial along with the package name, then
                            // closes the popup.
                            openAppInfo(context, packageName, shortcut.userSerial)
                            dismiss()
                        } },
                    )
                )
            }

            // Edit and remove are added unconditionally, so the list always has at least these two
            // entries.
            add(
                CardPopupAction(
                    icon = R.drawable.edit,
                    label = stringResource(R.string.edit_home),
                    tint = MaterialTheme.colorScheme.onSurface,
                    onClick = remember(onEdit, dismiss) { {
                        onEdit()
                        dismiss()
                    } },
                )
            )
            // Uses the error colour instead of onSurface to mark the removal action.
            add(
                CardPopupAction(
                    icon = R.drawable.delete,
                    label = stringResource(R.string.remove),
                    tint = MaterialTheme.colorScheme.error,
                    onClick = remember(onRemove, dismiss) { {
                        onRemove()
                        dismiss()
                    } },
                )
            )
        }

        // Items are shown in the order added: rename, change icon, information, edit, remove.
        CardPopupColumn(list = actions)
    }
}
