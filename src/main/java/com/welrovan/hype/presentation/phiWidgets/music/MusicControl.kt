/*
 * Shows and controls the media sessions the app follows. MusicControllerSection reads the
 * permission flag and the session list from MusicControllerManager and the chosen packages from
 * MusicSectionViewModel. It then draws a prompt for notification access, an empty message, or one
 * MusicControl per remaining session. MusicControl fetches lyrics through LyricsManager when the
 * track changes and estimates the play position every half second from the last playback state. It
 * shows the lyric line for that position and a seek bar whose drags go through sliderDragHandler,
 * and its buttons send previous, play or pause, and next back to MusicControllerManager.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import android.content.Intent
import android.media.MediaMetadata
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.local.model.IconSettings
import kotlinx.coroutines.delay
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.material3.Text

val emptyControlLambdaA: @Composable ColumnScope.(BoxScope) -> Unit = { _ -> }

val emptyControlLambdaB: @Composable ColumnScope.(BoxScope) -> Unit = { _ -> }

private val emptyControlRowLambdaA: @Composable ColumnScope.(RowScope) -> Unit = { _ -> }

private val emptyControlRowLambdaB: @Composable ColumnScope.(RowScope) -> Unit = { _ -> }

val permissionGrantLambda: @Composable RowScope.() -> Unit = { Text(stringResource(id = R.string.music_permission_grant)) }

/**
 * The music card of the control panel: one control per followed media session, or a prompt for
 * notification access while Android withholds the sessions. [sectionState] gives the focus-mode
 * look, [editMode] the compact one; [settings] shapes the app icons of the app picker.
 */
@Composable
fun MusicControllerSection(
    editMode: Boolean,
    sectionState: Boolean,
    settings: IconSettings,
    viewModel: MusicSectionViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Permission and sessions come from the MusicControllerManager object rather than the view
    // model, so every card reads the same values.
    val hasPermission by MusicControllerManager.hasPermission.collectAsState()
    val sessions by MusicControllerManager.sessions.collectAsState()
    val musicPackages by viewModel.musicPackages.collectAsState()
    var showSelector by remember { mutableStateOf(false) }
    // With no app picked, every session is followed.
    val shown = sessions.filter { musicPackages.isEmpty() || it.packageName in musicPackages }
    val textColor = if (sectionState) Color.White else MaterialTheme.colorScheme.onSurface
    val containerColor =
        if (sectionState) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    val border = if (sectionState) BorderStroke(1.dp, Color.Transparent)
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(if (editMode) 16.dp else 20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        Column(modifier = Modifier.padding(horizontal = if (editMode) 12.dp else 20.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.control_panel_edit_dialog_music),
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    style = if (editMode) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.titleLarge
                )
                // Choosing apps is offered only once notification access is granted.
                if (hasPermission) {
                    TextButton(onClick = { showSelector = true }) {
                        Text(stringResource(R.string.music_select_apps), color = textColor)
                    }
                }
            }
            when {
                // The when checks permission first, then whether any followed session remains.
                !hasPermission -> {
                    Text(stringResource(R.string.music_permission_required), color = textColor, style = MaterialTheme.typography.titleSmall)
                    Text(stringResource(R.string.music_permission_desc), color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
                    // Opens the notification listener settings screen. FLAG_ACTIVITY_NEW_TASK lets
                    // the activity start from a context that may not be an Activity.
                    Button(
                        onClick = {
                            context.startActivity(
                                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        },
                        modifier = Modifier.padding(top = 8.dp),
                        content = permissionGrantLambda
                    )
                }
                shown.isEmpty() -> Text(
                    stringResource(R.string.music_empty_state),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = textColor.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
                else -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // sectionState gives each control the white palette, and editMode hides its
                    // lyric line.
                    shown.forEach { session -> MusicControl(session, sectionState, editMode) }
                }
            }
        }
    }
    if (showSelector) {
        MusicAppSelectorSheet(viewModel, settings, onDismiss = { showSelector = false })
    }
}

/**
 * One session: title and artist, the line of the lyrics being sung, a seek bar and the transport
 * buttons. Lyrics are fetched once per track.
 */
@Composable
fun MusicControl(sessionData: MediaSessionData, isMinimal: Boolean, isCompact: Boolean) {
    val context = LocalContext.current
    val metadata = sessionData.metadata
    // A missing title or artist falls back to localized placeholders, and those placeholders are
    // what the lyrics lookup then receives.
    val title = metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: stringResource(R.string.music_unknown_title)
    val artist = metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: stringResource(R.string.music_unknown_artist)
    // Zero when unknown, which hides the seek bar below.
    val durationMs = metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
    val textColor = if (isMinimal) Color.White else MaterialTheme.colorScheme.onSurface
    val accent = if (isMinimal) Color.White else MaterialTheme.colorScheme.primary

    // Keyed on albumArtKey, so a new track drops the old lines at once instead of keeping them
    // until its fetch ends.
    var lyrics by remember(sessionData.albumArtKey) { mutableStateOf<List<LyricLine>>(emptyList()) }
    // Fetches once per albumArtKey. Any result other than Success (not found, no connection, or an
    // error) leaves the lyrics empty, and nothing is fetched without metadata.
    LaunchedEffect(sessionData.albumArtKey) {
        if (metadata != null) {
            val result = LyricsManager.fetchLyrics(context, title, artist, durationMs)
            lyrics = if (result is LyricsResult.Success) result.lyrics else emptyList()
        }
    }
    // The position moves on from the last reported one while the session plays.
    var positionMs by remember { mutableLongStateOf(0L) }
    // Restarts whenever sessionData changes. For example, a state reporting 60000 ms, updated 2000
    // ms ago at speed 1.5, gives 60000 + 3000 = 63000 ms. When paused, the reported position is
    // used as is, and with no state the position is 0.
    LaunchedEffect(sessionData) {
        while (true) {
            val state = sessionData.playbackState
            positionMs = if (state == null) 0L else if (sessionData.isPlaying) {
                state.position + ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed).toLong()
            } else state.position
            delay(500)
        }
    }
    // Picks the last line starting at or before the position; before the first line starts, the
    // first line is shown. With lines at 0, 5000 and 9000 ms, a position of 7000 picks the 5000
    // line, and no lyrics gives null.
    val currentLine = lyrics.lastOrNull { it.timeMs <= positionMs } ?: lyrics.firstOrNull()

    Column {
        Text(title, color = textColor, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(artist, color = textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall, maxLines = 1)
        if (currentLine != null && !isCompact) {
            Text(
                currentLine.text,
                modifier = Modifier.padding(vertical = 6.dp),
                color = accent,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The bar exists only for a known duration, which also keeps totalSeconds above zero for
        // the division below.
        if (durationMs > 0) {
            // These states are shared with sliderDragHandler. While a drag is in progress, the bar
            // follows sliderValue instead of the polled position.
            val isDragging = remember { mutableStateOf(false) }
            val trackWidth = remember { mutableIntStateOf(1) }
            val sliderValue = remember { mutableFloatStateOf(0f) }
            val totalSeconds = durationMs / 1000f
            val shownSeconds = if (isDragging.value) sliderValue.floatValue else positionMs / 1000f
            // trackWidth never drops below 1 px. pointerInput is keyed on sessionData, so the drag
            // handler restarts for a new session.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .onSizeChanged { trackWidth.intValue = it.width.coerceAtLeast(1) }
                    .pointerInput(sessionData, sliderDragHandler(totalSeconds, sessionData, isDragging, trackWidth, sliderValue)),
                contentAlignment = Alignment.CenterStart
            ) {
                Box(Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)).background(textColor.copy(alpha = 0.2f)))
                // The fill width is the played fraction clamped to 0..1, so 90 s of 180 s fills
                // half the track.
                Box(
                    Modifier
                        .fillMaxWidth((shownSeconds / totalSeconds).coerceIn(0f, 1f))
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(accent)
                )
            }
        }
        // Each button sends its command for this session through MusicControllerManager. The
        // middle icon and its description follow isPlaying.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            IconButton(onClick = { MusicControllerManager.skipToPrevious(sessionData) }) {
                Icon(painterResource(R.drawable.back), contentDescription = "Previous", tint = textColor)
            }
            IconButton(onClick = { MusicControllerManager.playPause(sessionData) }) {
                Icon(
                    painterResource(if (sessionData.isPlaying) R.drawable.pause else R.drawable.play),
                    contentDescription = if (sessionData.isPlaying) "Pause" else "Play",
                    modifier = Modifier.size(32.dp),
                    tint = accent
                )
            }
            IconButton(onClick = { MusicControllerManager.skipToNext(sessionData) }) {
                Icon(painterResource(R.drawable.next), contentDescription = "Next", tint = textColor)
            }
        }
    }
}
