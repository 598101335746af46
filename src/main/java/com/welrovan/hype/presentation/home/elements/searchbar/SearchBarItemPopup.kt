/*
 * Shows the long-press menu for a search-bar element on the home screen. It turns the element's
 * stored position and size into a pixel rectangle, and a reveal popup opens from that rectangle.
 * The popup reports its animation progress to onScaleChange. It offers three actions: customise,
 * edit and remove. Each action runs its callback and then dismisses the popup.
 */
package com.welrovan.hype.presentation.home.elements.searchbar

import androidx.compose.material3.MaterialTheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.home.components.CardPopupAction
import com.welrovan.hype.presentation.home.components.CardPopupColumn
import com.welrovan.hype.presentation.home.components.CardRevealPopup
import androidx.compose.ui.unit.IntRect
import kotlin.math.roundToInt

@Composable
fun SearchBarItemPopup(
    entity: HomeElementEntity,
    onDismiss: () -> Unit,
    onCustomise: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onScaleChange: (Float) -> Unit = {},
) {
    // The rectangle is rebuilt only when one of the four geometry values changes. Each edge is
    // rounded on its own: a positionX of 10.4 with a width of 100.3 gives a left edge of 10 and a
    // right edge of 111.
    val cardBounds = remember(entity.positionX, entity.positionY, entity.width, entity.height) {
        IntRect(
            entity.positionX.roundToInt(),
            entity.positionY.roundToInt(),
            (entity.positionX + entity.width).roundToInt(),
            (entity.positionY + entity.height).roundToInt(),
        )
    }
    // The popup hands its own dismiss callback to the content
    CardRevealPopup(origin = cardBounds, onDismissRequest = onDismiss, onAnimProgress = onScaleChange) { dismiss, _ ->
        CardPopupColumn(
            listOf(
                CardPopupAction(R.drawable.theme, stringResource(R.string.customise), MaterialTheme.colorScheme.onSurfaceVariant) {
                    // The caller's action runs before the popup starts dismissing itself.
                    onCustomise(); dismiss()
                },
                CardPopupAction(R.drawable.edit, stringResource(R.string.edit_home), MaterialTheme.colorScheme.onSurfaceVariant) {
                    onEdit(); dismiss()
                },
                CardPopupAction(R.drawable.delete, stringResource(R.string.remove), MaterialTheme.colorScheme.error) {
                    // Remove is tinted with the theme's error colour to set it apart from the
                    // other two actions.
                    onRemove(); dismiss()
                },
            ),
        )
    }
}
