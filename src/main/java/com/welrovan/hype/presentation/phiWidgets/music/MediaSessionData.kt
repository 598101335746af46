/*
 * Holds one media session's token, controller, package name, latest metadata and playback state,
 * plus a key built from the track's title, artist and album for telling tracks' album art apart.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState

data class MediaSessionData(
    val token: MediaSession.Token,
    val controller: MediaController,
    val packageName: String,
    val metadata: MediaMetadata? = null,
    val playbackState: PlaybackState? = null,
    val isPlaying: Boolean = false,
    val albumArtKey: String = generateAlbumArtKey(metadata)
) {
    companion object {
        /**
         * Null metadata or missing fields become empty parts, so every session without metadata
         * hashes "--" and shares one key.
         */
        fun generateAlbumArtKey(metadata: MediaMetadata?): String {
            val title = metadata?.description?.title?.toString() ?: ""
            val artist = metadata?.description?.subtitle?.toString() ?: ""
            val album = metadata?.getString(MediaMetadata.METADATA_KEY_ALBUM) ?: ""
            return "$title-$artist-$album".hashCode().toString()
        }
    }
}
