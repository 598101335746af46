/*
 * Coil transformation that reshapes a shortcut bitmap: icons detected as legacy are first
 * adaptified, then every bitmap gets the anti-aliased shape mask.
 */
package com.welrovan.hype.presentation.home.elements.legacyshortcut

import android.graphics.Bitmap
import com.welrovan.hype.data.local.model.IconShape
import com.welrovan.hype.icon.LegacyIconTransformer
import com.welrovan.hype.icon.applyShapeMaskAntiAliased
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.max

internal class ShortcutIconShapeTransformation(
    private val shape: IconShape,
    private val cornerRadiusPercent: Int,
) : Transformation {
    /**
     * Shape id and radius are both in the key, so a bitmap cached for one shape is never served
     * for another.
     */
    override val cacheKey: String = "legacy_shortcut_shape:${shape.id}:$cornerRadiusPercent"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Legacy icons are adaptified first; the anti-aliased pass then clips to the requested shape and radius.
        val adaptified = if (LegacyIconTransformer.isLegacyIcon(input)) {
            // The larger side sets the target, so a 96×128 input is adaptified at 128 px; Coil's
            // requested size is not used.
            val targetPx = max(input.width, input.height)
            LegacyIconTransformer.adaptifyLegacyIcon(input, targetPx)
        } else {
            input
        }
        return applyShapeMaskAntiAliased(adaptified, shape, cornerRadiusPercent)
    }
}
