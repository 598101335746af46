/*
 * Draws a home-screen element made of a shaped tile with a spaces icon, above an optional one-line
 * label showing the selected space, and turns a tap into either a custom action or a switch to the
 * next space. SpacesElementContent sizes the label from the entity width and stacks the icon area
 * over the label. Click handling goes to cycleSpaceOnClick, and drawSpacesIconClip draws the tile
 * inside the measured icon area. No selection state is kept here: the caller supplies the current
 * label and receives the new one through onSpaceChange.
 */
package com.welrovan.hype.presentation.home.elements.spaces

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.icon.IconShapeClip
import com.welrovan.hype.presentation.home.utility.scaleCombinedClickable
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle

/**
 * Label size is width in pixels × ICON_FILL_FRACTION × this factor, clamped to the min and max
 * below. For example, 120 px × 0.82 × 0.165 ≈ 16.2 sp, which falls inside the range and is used as
 * is.
 */
private const val LABEL_SCALE_FACTOR = 0.165f

private const val MAX_LABEL_SIZE_SP = 30f

private const val MIN_LABEL_SIZE_SP = 8f

/**
 * Share of the icon area's shorter side that the tile fills. The label size formula uses it too.
 */
private const val ICON_FILL_FRACTION  = 0.82f

@Composable
fun SpacesElementContent(
    entity: HomeElementEntity,
    labels: List<String>,
    selectedSpaceLabel: String,
    isCycleDisabled: Boolean,
    iconSettings: IconSettings,
    hideLabel: Boolean,
    onSpaceChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hasCustomClick: Boolean = false,
    onClick: () -> Unit = {},
) {
    val density     = LocalDensity.current
    val elementPx   = with(density) { entity.width.dp.toPx() }
    // The pixel count feeds the formula, so an equal dp width gives a larger label on a denser
    // screen, until the 30 sp ceiling is reached.
    val labelSizeSp = (elementPx * ICON_FILL_FRACTION * LABEL_SCALE_FACTOR)
        .coerceIn(MIN_LABEL_SIZE_SP, MAX_LABEL_SIZE_SP).sp

    // The click target covers the whole element, both tile and label, not just the icon.
    Box(
        modifier = modifier
            .fillMaxSize()
            .scaleCombinedClickable(
                onClick = {
                    cycleSpaceOnClick(
                        hasCustomClick = hasCustomClick,
                        onClick = onClick,
                        isCycleDisabled = isCycleDisabled,
                        labels = labels,
                        selectedSpaceLabel = selectedSpaceLabel,
                        onSpaceChange = onSpaceChange
                    )
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ── Drawn icon ────────────────────────────────────────────────────────
            BoxWithConstraints(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The weighted box takes whatever height the label leaves, and its scope carries
                // those measured bounds into the helper.
                drawSpacesIconClip(iconSettings, this)
            }

            // ── Label ────────────────────────────────────────────────────────────
            if (!hideLabel) {
                Spacer(modifier = Modifier.height(2.dp))
                val labelStyle = LocalHomeLabelStyle.current
                Text(
                    text = selectedSpaceLabel,
                    modifier = Modifier.width((elementPx * 0.9f).dp),
                    color = labelStyle.color,
                    fontSize = labelSizeSp,
                    textAlign = TextAlign.Center,
                    lineHeight = labelSizeSp * 1.1f,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium.copy(shadow = labelStyle.shadow)
                )
            }
        }
    }
}

@Composable
private fun drawSpacesIconClip(
    iconSettings: IconSettings,
    scope: BoxWithConstraintsScope
) {
    // Using the smaller side keeps the square tile inside the area whether that area is wide or
    // tall.
    val shapeSize = minOf(scope.maxWidth, scope.maxHeight)

    // Keyed on shape and corner radius, so the clip is rebuilt only when one of them changes.
    val iconClip = remember(iconSettings.shape, iconSettings.cornerRadiusPercent) {
        IconShapeClip(
            iconShape = iconSettings.shape,
            cornerRadiusPercent = iconSettings.cornerRadiusPercent,
        )
    }

    Box(
        modifier = Modifier
            .size(shapeSize * ICON_FILL_FRACTION)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, iconClip),
        contentAlignment = Alignment.Center
    ) {
        // The glyph is 55% of the tile's side. For a 100 dp area, the tile is 82 dp and the glyph
        // about 45 dp.
        Icon(
            painter            = painterResource(id = R.drawable.spaces),
            contentDescription = null,
            modifier           = Modifier.size(shapeSize * ICON_FILL_FRACTION * 0.55f),
            tint               = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

internal fun cycleSpaceOnClick(
    hasCustomClick: Boolean,
    onClick: () -> Unit,
    isCycleDisabled: Boolean,
    labels: List<String>,
    selectedSpaceLabel: String,
    onSpaceChange: (String) -> Unit
) {
    // A custom click takes priority, so no cycling happens even when cycling is enabled.
    if (hasCustomClick) {
        onClick()
    } else if (!isCycleDisabled) {
        // With no labels, the fallback single-entry list means every tap reports that one label.
        val safeLabels = labels.ifEmpty { listOf("Default") }
        // A label not found in the list counts as index 0, so the next tap moves to the second
        // entry.
        val idx = safeLabels.indexOf(selectedSpaceLabel).takeIf { it >= 0 } ?: 0
        // The modulo wraps around at the end. With [A, B, C]: C gives (2+1)%3 = 0, which is A; an
        // unknown label gives B; a one-item list reports the same label again.
        onSpaceChange(safeLabels[(idx + 1) % safeLabels.size])
    }
}
