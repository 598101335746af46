/*
 * Draws a fixed-width tooltip card in the tertiary container colors, showing a title, a dimmer
 * description and an action line. A small triangular arrow can be drawn above or below the card.
 * The card is a single clickable Surface that calls onClick. The arrows are drawn on a Canvas in
 * the same container color, so they read as part of the bubble.
 */
package com.welrovan.hype.presentation.home.utility

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/**
 * arrowDirection 1 draws the arrow above the card and 0 draws it below; 2, or any other value,
 * draws no arrow.
 */
@Composable
fun HomeBubbleTooltip(
    title: String,
    description: String,
    actionText: String = stringResource(R.string.tap_to_continue),
    arrowDirection: Int = 2, // 0: BOTTOM, 1: TOP, 2: NONE
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colorScheme = MaterialTheme.colorScheme
    val containerColor = colorScheme.tertiaryContainer
    val titleColor = colorScheme.onTertiaryContainer
    // The description uses the title color at 75% alpha, so it reads as secondary on the same
    // container.
    val descriptionColor = titleColor.copy(alpha = 0.75f)

    // The 210 dp column centers its children horizontally, so a 16 dp arrow lands at the middle of
    // the card's edge.
    Column(
        modifier = modifier.width(210.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The up-arrow is emitted before the Surface in the Column, which places it directly above
        // the card's top edge.
        if (arrowDirection == 1) {
            Canvas(
                modifier = Modifier.size(width = 16.dp, height = 8.dp)
            ) {
                // Triangle pointing up
                val w = size.width
                val h = size.height
                val path = Path().apply {
                    // The apex is at the top middle and the base runs along the bottom. At density
                    // 2 the box is 32×16 px, which gives the points (16,0), (32,16) and (0,16).
                    moveTo(w / 2f, 0f)
                    lineTo(w, h)
                    lineTo(0f, h)
                    close()
                }
                drawPath(path, containerColor)
            }
        }

        // Only the Surface handles clicks, so a tap on either arrow does not call onClick.
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(20.dp),
            color = containerColor,
            shadowElevation = 6.dp,
            tonalElevation = 3.dp,
            modifier = Modifier.then(
                Modifier.fillMaxWidth()
            )
        ) {
            val typography = MaterialTheme.typography

            // The padding and 3 dp spacing separate the three text lines, which align to the start
            // edge while the card itself stays centered.
            Column(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = title,
                    color = titleColor,
                    fontWeight = FontWeight.SemiBold,
                    style = typography.labelLarge,
                )

                Text(
                    text = description,
                    color = descriptionColor,
                    style = typography.bodySmall,
                )

                Text(
                    text = actionText,
                    color = titleColor,
                    style = typography.labelSmall,
                )
            }
        }

        // The down-arrow is emitted after the Surface, so it hangs just below the card as a mirror
        // of the up-arrow.
        if (arrowDirection == 0) {
            Canvas(
                modifier = Modifier.size(width = 16.dp, height = 8.dp)
            ) {
                // Triangle pointing down
                val w = size.width
                val h = size.height
                val path = Path().apply {
                    // The base runs along the top edge against the card, and the apex sits at the
                    // bottom middle, at (w/2, h).
                    moveTo(0f, 0f)
                    lineTo(w, 0f)
                    lineTo(w / 2f, h)
                    close()
                }
                drawPath(path, containerColor)
            }
        }
    }
}
