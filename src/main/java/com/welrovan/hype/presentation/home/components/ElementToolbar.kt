/*
 * Shows a popup menu for one home element, with one tappable row per toolbar action. The element's
 * position and size become an integer anchor rectangle, which is passed to ElementPopupScaffold
 * together with onClose as its dismiss request. The scaffold hands a dismiss callback to its
 * content, and each row calls it right after running its action.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlin.math.roundToInt
import androidx.compose.ui.unit.IntRect

@Composable
fun ElementToolbar(
    entity: HomeElementEntity,
    actions: List<ToolbarAction>,
    pillX: Float,
    pillY: Float,
    frame: IntRect,
    visible: Boolean = true,
    onClose: () -> Unit
) {
    // Anchor the popup to the element's bounds, rounded to whole pixels.
    val anchorRect = remember(entity.positionX, entity.positionY, entity.width, entity.height) {
        // Arguments are left, top, right, bottom. Right and bottom are rounded from the float sum,
        // so x 10.4 with width 20.3 gives left 10 and right 31. The remember keys make this
        // recompute only when one of the four fields changes.
        androidx.compose.ui.unit.IntRect(
            entity.positionX.roundToInt(),
            entity.positionY.roundToInt(),
            (entity.positionX + entity.width).roundToInt(),
            (entity.positionY + entity.height).roundToInt()
        )
    }
    ElementPopupScaffold(
        origin = anchorRect,
        onDismissRequest = onClose,
    ) { dismiss ->
        actions.forEach { action ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // The action runs first and dismiss second, so each tap both triggers the
                        // action and asks the popup to close.
                        action.onClick()
                        dismiss()
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Icon(
                    painter = painterResource(action.iconRes),
                    contentDescription = action.label,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Weight 1 gives the label whatever row width the icon and spacer leave.
                Text(
                    text = action.label,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
