package com.welrovan.hype.icon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

object LegacyIconTransformer {

    private const val DEFAULT_FG_SCALE = 0.72f

    private const val NEUTRAL_BG_COLOR = 0xFFE8E8E8.toInt()

    /**
     * Convert a legacy flat (non-adaptive) icon Bitmap into an "adaptive-style"
     * Bitmap where the logo is centred on a solid background square at [sizePx].
     *
     * @param bitmap    The loaded legacy launcher icon.
     * @param sizePx    Pixel size of the output square.
     * @param fgScale   How much of the canvas the logo fills (0..1). 0.72 = ~72%.
     * @param fallbackBg If palette extraction fails, use this colour for the background.
     */
    fun adaptifyLegacyIcon(
        bitmap: Bitmap,
        sizePx: Int,
        fgScale: Float = DEFAULT_FG_SCALE,
        fallbackBg: Int = NEUTRAL_BG_COLOR
    ): Bitmap {
        val bgColor = extractDominantColor(bitmap, fallbackBg)
        return compositeOnBackground(bitmap, sizePx, bgColor, fgScale)
    }

    fun adaptifyWithColor(
        bitmap: Bitmap,
        sizePx: Int,
        bgColor: Int,
        fgScale: Float = DEFAULT_FG_SCALE
    ): Bitmap {
        return compositeOnBackground(bitmap, sizePx, bgColor, fgScale)
    }

    /**
     * An icon counts as legacy when its top-left pixel is nearly transparent: alpha below 16 of
     * 255. For example, 0x0AFFFFFF has alpha 10, so it is legacy. A zero-width or zero-height
     * bitmap is never treated as legacy.
     */
    fun isLegacyIcon(bitmap: Bitmap): Boolean {
        if (bitmap.width == 0 || bitmap.height == 0) return false
        val px = bitmap.getPixel(0, 0)
        val alpha = (px shr 24) and 0xFF
        return alpha < 16
    }

    private fun compositeOnBackground(
        src: Bitmap,
        sizePx: Int,
        bgColor: Int,
        fgScale: Float
    ): Bitmap {
        val output = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // The background is filled before the logo is drawn, so the logo sits on top of it.
        canvas.drawColor(bgColor)

        // For sizePx 192 and fgScale 0.72, logoSize is 138 (138.24 truncated) and offset is 27f.
        // createScaledBitmap needs a size above 0, so fgScale must keep logoSize at least 1.
        val logoSize = (sizePx * fgScale).toInt()
        val offset = (sizePx - logoSize) / 2f

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val scaled = Bitmap.createScaledBitmap(src, logoSize, logoSize, true)
        canvas.drawBitmap(scaled, offset, offset, paint)
        if (scaled !== src) scaled.recycle()

        return output
    }

    private fun extractDominantColor(bitmap: Bitmap, fallback: Int): Int {
        return try {
            // Palette generation limited to 16 colours
            val palette = Palette.Builder(bitmap).maximumColorCount(16).generate()

            // Two swatch targets are tried in order, then the dominant swatch. If every step gives
            // null, the fallback colour is used.
            val swatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT)
                ?: palette.getSwatchForTarget(Target.LIGHT_MUTED)
                ?: palette.dominantSwatch

            swatch?.rgb ?: fallback
        } catch (_: Exception) {
            // Any exception during palette extraction also returns the fallback colour.
            fallback
        }
    }
}
