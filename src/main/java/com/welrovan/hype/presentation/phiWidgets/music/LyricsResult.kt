/*
 * Outcome of a lyrics lookup: lines found, none found, no connection, or a failure marked
 * transient or not.
 */
package com.welrovan.hype.presentation.phiWidgets.music

sealed class LyricsResult {
    data class Success(val lyrics: List<LyricLine>) : LyricsResult()
    object NotFound : LyricsResult()
    object NoInternet : LyricsResult()
    data class Error(val exception: Exception, val isTransient: Boolean = true) : LyricsResult()
}
