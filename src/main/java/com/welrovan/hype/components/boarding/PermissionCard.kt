/*
 * Draws the pieces of a screen that introduces features and asks for permissions. Every size in dp
 * or sp is multiplied by `scale`, so one factor shrinks or grows the whole layout together.
 * FeatureHighlightCard shows a bobbing image above centered text. PagerIndicator draws one dot per
 * page and makes the current one opaque. PermissionCard lists a permission and swaps its grant
 * button for a check mark once granted. None of them keeps state: the caller must pass an updated
 * `isGranted` or index for anything to change.
 */
package com.welrovan.hype.components.boarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.FeatureHighlightData
import com.welrovan.hype.data.local.model.PermissionCardData

@Composable
fun FeatureHighlightCard(data: FeatureHighlightData, scale: Float = 1f) {

    // The transition starts when this composable enters composition and keeps running while it
    // stays there.
    val infiniteTransition = rememberInfiniteTransition(label = "hover_transition")

    // The offset goes linearly from 0 to -48*scale over 2000 ms and then reverses, so one
    // up-and-down cycle takes 4 s. At scale 0.5 the peak is -24. The value is used as
    // `translationY`, which is in pixels, unlike the dp padding below.
    val hoverOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -48f * scale,  // Use negative for upward movement
        animationSpec = infiniteRepeatable(animation = tween(2000, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
        label = "hover_offset"
    )

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = (48f * scale).dp),  // Apply 48f scaled top padding
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colors. The graphicsLayer translation only
        // moves the drawing, so the spacer and text below stay still while the image bobs.
        Icon(
            painter = painterResource(data.imageRes),
            contentDescription = data.text,
            modifier = Modifier
                .size((180f * scale).dp)
                // Moves the image up and down with the hover animation
                .graphicsLayer { translationY = hoverOffset },
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height((16f * scale).dp))
        // The 0.8 fraction applies to the column width that remains after the 24 dp horizontal
        // padding.
        Text(
            data.text,
            Modifier.fillMaxWidth(0.8f),
            color = Color.White,
            fontSize = 16.sp * scale,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }

}

/**
 * Only the dot whose index equals `currentIndex` is bright. An index outside 0 until `count`
 * leaves every dot dim, and a count of zero draws nothing.
 */
@Composable
fun PagerIndicator(
    count: Int, currentIndex: Int, scale: Float = 1f, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isActive = currentIndex == index
            val color = if (isActive) Color.White else Color.White.copy(alpha = 0.2f)

            // Active and inactive dots share the same target size, so this animates only when
            // `scale` changes; the active state shows through color alone.
            val size by animateDpAsState(
                targetValue = (8f * scale).dp,
                label = "indicatorSize"
            )

            // Scaled padding around each indicator dot
            Box(
                modifier = Modifier
                    .padding((4f * scale).dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(size)
            )
        }
    }
}

/**
 * The card and its button call the same `onClick`. The card's click is disabled once `isGranted`
 * is true, and the button is then no longer shown either.
 */
@Composable
fun PermissionCard(
    data: PermissionCardData,
    scale: Float = 1f,
    onClick: () -> Unit
) {
    // `animateContentSize` eases the height change that can happen when the wide button is
    // replaced by the smaller check circle.
    Card(

        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .clickable(enabled = !data.isGranted, onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White.copy(alpha = 0.15f),
            contentColor = Color.White
        )
    ) {

        Row(

            verticalAlignment = Alignment.CenterVertically,

            modifier = Modifier.padding((16f * scale).dp) // Scaled padding

        ) {

            // Permission icon
            Icon(
                painter = painterResource(data.iconRes), // Use the data's iconRes
                contentDescription = data.title,
                modifier = Modifier.size((24f * scale).dp), // Scaled icon size
                tint = Color(0xFF64B5F6)
            )

            Spacer(modifier = Modifier.width((16f * scale).dp))

            // Weight 1 gives the text whatever width is left after the icon, both spacers and the
            // status slot. A long description wraps instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    data.title,
                    fontSize = 16.sp * scale,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height((4f * scale).dp))

                Text(
                    data.description,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp * scale,
                    lineHeight = 18.sp * scale,

                )
            }

            Spacer(modifier = Modifier.width((16f * scale).dp))

            // Keyed on `isGranted`, both states are briefly composed during the 300 ms crossfade.
            // The slot's size follows the larger of the two while they overlap.
            AnimatedContent(
                targetState = data.isGranted,
                transitionSpec = { fadeIn(tween(300)) togetherWith fadeOut(tween(300)) },
                label = "PermissionStatus"
            ) { granted ->
                if (granted) {
                    // The check sits in a 28*scale dp blue circle. The 5*scale padding inside
                    // leaves an 18*scale dp glyph, for example 18 dp at scale 1.
                    Row(
                        modifier = Modifier
                            .size((28f * scale).dp)
                            .clip(CircleShape)
                            .background(Color(0xFF64B5F6)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.done),
                            contentDescription = stringResource(R.string.permission_status_granted),
                            modifier = Modifier.fillMaxSize().padding((5f * scale).dp),
                            tint = Color.Unspecified
                        )
                    }
                } else {
                    // `RoundedCornerShape(50)` is a percentage, so the corners are half the height
                    // and the button becomes a pill. At scale 1 it is 36 dp tall.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.height((36f * scale).dp),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF64B5F6),
                            contentColor = Color.Unspecified
                        ),
                        contentPadding = PaddingValues(
                            horizontal = (16f * scale).dp,
                            vertical = (4f * scale).dp
                        )
                    ) {
                        // The label size scales with the card, so at scale 0.8 it renders at 11.2
                        // sp.
                        Text(
                            stringResource(R.string.permission_button_grant),
                            fontSize = 14.sp * scale,

                        )
                    }
                }
            }

        }
    }
}
