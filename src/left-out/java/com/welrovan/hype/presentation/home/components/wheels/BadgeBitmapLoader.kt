/*
 * Loads three drawables one after another into Compose states, so a composable reading those
 * states can draw each image once it arrives. The two badges are sized at badgeSizePx and the edit
 * icon at editIconSizePx.
 */
package com.welrovan.hype.presentation.home.components.wheels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import com.welrovan.hype.R

/**
 * Loads the work badge, clone badge and edit-button bitmaps into their states.
 */
internal class BadgeBitmapLoader(
    private val context: Context,
    private val badgeSizePx: Float,
    private val editIconSizePx: Float,
    private val workBadgeBitmap: MutableState<ImageBitmap?>,
    private val cloneBadgeBitmap: MutableState<ImageBitmap?>,
    private val editButtonBitmap: MutableState<ImageBitmap?>,
) {
    /**
     * Each state is assigned only after its load returns, so the states fill in this order: work
     * badge, clone badge, edit button. Until then a state keeps whatever value it held before.
     */
    suspend fun run() {
        workBadgeBitmap.value = loadBadgeBitmap(context, R.drawable.work_badge, badgeSizePx)
        cloneBadgeBitmap.value = loadBadgeBitmap(context, R.drawable.clone, badgeSizePx)
        editButtonBitmap.value = loadBadgeBitmap(context, R.drawable.edit, editIconSizePx)
    }
}
