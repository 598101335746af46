/*
 * Draws one settings row from a FeatureItem: a tinted icon, a title line with optional badges, an
 * optional description, and at most one trailing control. A tap anywhere on the row calls onClick,
 * while the switch reports through the item's own onChecked callback, so tapping the row and
 * toggling the switch are separate paths. The row only reads the item's fields and holds no state.
 * The switch therefore moves only when whoever owns the item passes in a new isChecked.
 */
package com.welrovan.hype.components.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.FeatureItem

/**
 * One settings row: icon, title and description, then a switch ([FeatureItem.isSwitch]) or the
 * current value ([FeatureItem.isDrop]). A tap on the row runs [onClick]; the switch runs
 * [FeatureItem.onChecked]. [FeatureItem.isPro] adds the PRO badge, [FeatureItem.experimental] a dot.
 */
@Composable
fun FeatureCard(item: FeatureItem, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the press ripple stay
    // inside the 6 dp corners. Padding comes last, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(item.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column all the width left after the icon and the trailing
        // control, which keeps the switch or value chip pinned to the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long title shrink and wrap instead of pushing
                // the badge and dot out of the row. A short title keeps only its own width, so the
                // badge sits right after it.
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                if (item.isPro) {
                    // RoundedCornerShape(50) is a percentage, so the badge is a full pill at any
                    // text height.
                    Text(
                        text = stringResource(R.string.pro_badge),
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                if (item.experimental) {
                    // When both flags are set, this 8 dp dot comes after the PRO badge.
                    Spacer(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.tertiary)
                    )
                }
            }
            // An empty description adds nothing, so a title-only item stays a single line tall.
            if (item.description.isNotEmpty()) {
                Text(
                    text = item.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // isSwitch is checked first, so an item with both isSwitch and isDrop shows only the
        // switch.
        if (item.isSwitch) {
            Spacer(Modifier.width(12.dp))
            // With a null onChecked the toggle is dropped and the switch stays at isChecked.
            Switch(checked = item.isChecked, onCheckedChange = { item.onChecked?.invoke(it) })
        } else if (item.isDrop) {
            Spacer(Modifier.width(12.dp))
            // Shows the current value as a read-only chip; changing it is left to the row's
            // onClick.
            Text(
                text = item.drop,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
