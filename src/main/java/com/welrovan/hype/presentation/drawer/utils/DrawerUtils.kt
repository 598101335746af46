/*
 * Provides small drawer building blocks: a drawing modifier that removes colour, centred
 * placeholders for the empty and loading states, and the work-profile toggle button. None of them
 * hold state; each reads only its parameters, the theme and string resources. greyscale can wrap
 * any composable, and the placeholders fill whatever space their parent gives them.
 */
package com.welrovan.hype.presentation.drawer.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

/** Draws the content without colour, as the drawer shows apps of a paused work profile. */
fun Modifier.greyscale(): Modifier = drawWithCache {
    // Built once inside drawWithCache and reused until the size or the state it reads changes; a
    // saturation of 0 turns every pixel to grey of the same luminance.
    val paint = Paint().apply { colorFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) }
    onDrawWithContent {
        drawIntoCanvas { canvas ->
            canvas.saveLayer(Rect(0f, 0f, size.width, size.height), paint)
            drawContent()
            canvas.restore()
        }
    }
}

/** Shown where a page or a search has no apps; [query] is the search text, empty on a page. */
@Composable
fun DrawerEmptyState(query: String, alpha: Float = 1f) {
    // alpha comes before padding, so the whole box fades; for example, 0.5 draws the text at half
    // opacity.
    Box(Modifier.fillMaxSize().alpha(alpha).padding(24.dp), contentAlignment = Alignment.Center) {
        // With query "mail" the text is the no-apps string followed by : "mail"; a blank query
        // such as "  " adds nothing.
        Text(
            text = stringResource(R.string.common_no_apps_found) + if (query.isNotBlank()) ": \"$query\"" else "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/** Shown while the app list is being synced. */
@Composable
fun DrawerLoadingState() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Pauses or resumes the work profile; the label tells the current state. */
@Composable
fun WorkProfileFab(isPaused: Boolean, onToggle: () -> Unit, modifier: Modifier = Modifier) {
    // Only the label follows isPaused; the icon has no content description because the text
    // already names the control.
    ExtendedFloatingActionButton(
        onClick = onToggle,
        modifier = modifier,
        icon = { Icon(painterResource(R.drawable.work), contentDescription = null) },
        text = { Text(stringResource(if (isPaused) R.string.work_profile_paused else R.string.work_apps)) }
    )
}
