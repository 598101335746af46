package com.welrovan.hype.data.room.repository

/**
 * Package names matched exactly as written, so a variant or renamed package ID not listed here is
 * not treated as a music app.
 */
val KNOWN_MUSIC_PACKAGES = setOf(
    "com.spotify.music",
    "com.google.android.apps.youtube.music",
    "com.google.android.youtube",
    "com.apple.android.music",
    "com.amazon.mp3",
    "com.soundcloud.android",
    "com.pandora.android",
    "com.tidal.music",
    "com.deezer.android",
    "com.claro.musica",
    "com.aspiro.tidal",
    "com.google.android.music",
    "com.samsung.android.music",
    "com.miui.player",
    "com.oneplus.music",
    "com.oppo.music",
    "com.lge.music",
    "com.htc.music",
    "com.sonyericsson.music",
    "com.sec.android.app.music",
    "com.poweramp.v3.player",
    "com.maxmpz.audioplayer",
    "com.jetappfactory.jetaudio",
    "com.neutroncode.mp",
    "com.hiby.music",
    "com.musicplayer.musicapps",
    "musicplayer.mp3player.audiobook",
    "com.shazam.android",
    "com.lastfm.android",
    "com.iheartradio.android",
    "tunein.player",
    "com.spreaker.android",
    "com.pocketcasts.views",
    "fm.castbox.audiobook.radio.podcast",
    "au.com.shiftyjelly.pocketcasts",
    "com.audible.application"
)
