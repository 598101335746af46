/*
 * One lyrics line, with the playback time in milliseconds at which it becomes current.
 */
package com.welrovan.hype.presentation.phiWidgets.music

data class LyricLine(val timeMs: Long, val text: String)
