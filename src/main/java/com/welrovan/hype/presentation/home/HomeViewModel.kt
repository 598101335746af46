package com.welrovan.hype.presentation.home

private const val FALLBACK_NEW_WIDGET_POSITION = 50f

/**
 * Top-left position that centers an element of the given size on the screen,
 * or a fixed fallback position when the screen size is not known.
 */
internal fun centeredNewElementPosition(
    screenWidthPx: Float,
    screenHeightPx: Float,
    width: Float,
    height: Float
): Pair<Float, Float> {
    // Zero or negative screen sizes mean unknown, so centering is skipped.
    if (screenWidthPx <= 0f || screenHeightPx <= 0f) {
        return Pair(FALLBACK_NEW_WIDGET_POSITION, FALLBACK_NEW_WIDGET_POSITION)
    }
    // Oversized elements clamp to 0; e.g. 1080 screen, 400 element gives x 340.
    val maxX = (screenWidthPx - width).coerceAtLeast(0f)
    val maxY = (screenHeightPx - height).coerceAtLeast(0f)
    return Pair(maxX / 2f, maxY / 2f)
}
