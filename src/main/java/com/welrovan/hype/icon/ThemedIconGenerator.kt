/*
 * Renders square ARGB bitmaps of themed app icons: each renderer fills an optional solid
 * background, then tints one of three sources into a foreground color. The sources are an adaptive
 * icon's monochrome layer, a plain bitmap's silhouette, or any drawable. The two color helpers
 * supply pairs ordered background first. Some of them substitute black or white for a transparent
 * input.
 */
package com.welrovan.hype.icon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable

import com.welrovan.hype.data.local.model.ThemedIconPreset

object ThemedIconGenerator {

    fun createThemedBitmap(
        adaptiveIcon: AdaptiveIconDrawable,
        sizePx: Int,
        backgroundColor: Int,
        foregroundColor: Int
    ): Bitmap? {
        // Icons without a monochrome layer can't be themed this way, so null tells the caller to
        // take another path.
        val monochrome = adaptiveIcon.monochrome ?: return null

        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // A new ARGB_8888 bitmap starts fully transparent, so skipping the fill leaves a
        // see-through backdrop.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }

        // The monochrome layer is drawn larger than the canvas so its outer margin is cropped away
        val insetPx = (sizePx * 0.29999995f / 2f)
        // For sizePx 100 the inset is about 15, so the bounds run from -15 to 115 and only the
        // middle of the layer lands on the canvas.
        val start = -insetPx.toInt()
        val end = (sizePx + insetPx).toInt()

        // mutate keeps the tint from leaking into other users of the same drawable's shared state.
        monochrome.mutate().apply {
            setBounds(start, start, end, end)
            setTint(foregroundColor)
            draw(canvas)
        }

        return bitmap
    }

    /**
     * Turns any bitmap into a one-color silhouette: SRC_IN keeps the source alpha but replaces
     * every color with foregroundColor.
     */
    fun createForceThemedBitmap(
        bitmap: Bitmap,
        sizePx: Int,
        backgroundColor: Int,
        foregroundColor: Int,
        fgScale: Float = 0.72f
    ): Bitmap {
        val out = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }
        // With sizePx 100 and the default scale, drawSize is 72 and offset 14, which centres the
        // glyph with an even margin.
        val drawSize = (sizePx * fgScale).toInt()
        val offset = (sizePx - drawSize) / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            colorFilter = PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
        }
        val scaled = Bitmap.createScaledBitmap(bitmap, drawSize, drawSize, true)
        canvas.drawBitmap(scaled, offset, offset, paint)
        // createScaledBitmap can return the input itself when no scaling is needed; the identity
        // check keeps the caller's bitmap from being recycled.
        if (scaled !== bitmap) scaled.recycle()
        return out
    }

    fun createThemedForegroundBitmap(
        drawable: Drawable,
        sizePx: Int,
        backgroundColor: Int,
        foregroundColor: Int,
        fgScale: Float = 0.58f
    ): Bitmap {
        val out = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }

        val drawSize = (sizePx * fgScale).toInt()
        // With the default scale and sizePx 100, drawSize is 58 and offset 21; offset is truncated
        // because setBounds takes integer coordinates.
        val offset = ((sizePx - drawSize) / 2f).toInt()

        drawable.mutate().apply {
            setBounds(offset, offset, offset + drawSize, offset + drawSize)
            setTint(foregroundColor)
            draw(canvas)
        }

        return out
    }

    fun getColorsForLawnicons(
        themedColors: kotlin.Pair<Int, Int>?,
        materialFg: Int,
        materialBg: Int
    ): kotlin.Pair<Int, Int> {
        // A transparent material color falls back to white on black, in the same (background,
        // foreground) order as getColorsForPreset.
        val fg = if (materialFg != Color.TRANSPARENT) materialFg else Color.WHITE
        val bg = if (materialBg != Color.TRANSPARENT) materialBg else Color.BLACK
        // Caller-supplied themedColors win outright and bypass the fallbacks.
        return themedColors ?: Pair(bg, fg)
    }

    fun getColorsForPreset(
        preset: ThemedIconPreset,
        customFg: Int,
        customBg: Int,
        materialFg: Int,
        materialBg: Int
    ): kotlin.Pair<Int, Int>? {
        return when (preset) {
            // DISABLED yields null, meaning no theming; TRANSPARENT leaves the backdrop clear but
            // still tints with the material foreground.
            ThemedIconPreset.DISABLED -> null
            ThemedIconPreset.MATERIAL_YOU -> Pair(materialBg, materialFg)
            ThemedIconPreset.BLACK_ON_WHITE -> Pair(Color.WHITE, Color.BLACK)
            ThemedIconPreset.WHITE_ON_BLACK -> Pair(Color.BLACK, Color.WHITE)
            ThemedIconPreset.TRANSPARENT -> Pair(Color.TRANSPARENT, materialFg)
            ThemedIconPreset.CUSTOM -> {
                val fg = if (customFg != Color.TRANSPARENT) customFg else Color.WHITE
                val bg = if (customBg != Color.TRANSPARENT) customBg else Color.BLACK
                Pair(bg, fg)
            }
        }
    }
}
