/*
 * Renders a Drawable into a square ARGB_8888 bitmap of a given pixel size and leaves the
 * drawable's own bounds as they were.
 */
package com.welrovan.hype.icon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object BitmapUtils {
    /** Draws the drawable into a new square ARGB bitmap of sizePx by sizePx. */
    fun drawableToBitmap(drawable: Drawable, sizePx: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val oldBounds = drawable.copyBounds()
        drawable.setBounds(0, 0, sizePx, sizePx)
        drawable.draw(Canvas(bitmap))
        // Restoring the bounds keeps the drawable at its former size wherever else it is drawn.
        drawable.bounds = oldBounds
        return bitmap
    }
}
