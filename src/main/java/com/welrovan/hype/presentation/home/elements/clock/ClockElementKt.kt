/*
 * Draws one home-screen clock element. An outer box fills the element's slot and takes taps. An
 * inner box rotates the clock opposite to the element's stored rotation and scales it by the
 * global clock scale. The style string comes from the entity's customData, or from the global
 * clock setting when that is null, and it picks which clock composable is shown. Every variant
 * receives the same isClockThemed flag.
 */
package com.welrovan.hype.presentation.home.elements.clock

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.welrovan.hype.components.home.AnimatedDigitalClock
import com.welrovan.hype.components.home.BasicTimeDate
import com.welrovan.hype.components.home.BauhausAnalogClock
import com.welrovan.hype.components.home.CompactModernClock
import com.welrovan.hype.components.home.CompactPillClock
import com.welrovan.hype.components.home.DotMatrixClock
import com.welrovan.hype.components.home.GlassArcClock
import com.welrovan.hype.components.home.HorizontalPillClock
import com.welrovan.hype.components.home.HourMinuteDividerClock
import com.welrovan.hype.components.home.HybridAnalogBadgeClock
import com.welrovan.hype.components.home.HybridBarPillClock
import com.welrovan.hype.components.home.ModernStyle
import com.welrovan.hype.components.home.NeoOutlineClock
import com.welrovan.hype.components.home.NordicAnalogClock
import com.welrovan.hype.components.home.RetroSplitClock
import com.welrovan.hype.components.home.TypographicClock
import com.welrovan.hype.components.home.VerticalStackClock
import com.welrovan.hype.components.home.ZenDateClock
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.room.model.HomeElementEntity

@Composable
fun ClockElementContent(entity: HomeElementEntity, globalSettings: HomeSettingsData, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The value is negated, so an entity with rotation 15 gives rotationZ -15 and the clock turns
    // back the other way.
    val rotation = -entity.rotation
    // A per-element customData value overrides the global style. For example, customData "style3"
    // shows CompactPillClock even when the global clock is "digital", and a null customData uses
    // the global value.
    val style = entity.customData ?: globalSettings.clock

    // The click handler sits on the full-size outer box, so the tap area covers the whole slot.
    // Because graphicsLayer transforms only affect drawing and not layout, the rotation and scale
    // below do not change this tap area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Counter-rotate the clock and apply the global clock scale
        Box(
            modifier = Modifier.graphicsLayer {
                rotationZ = rotation
                // graphicsLayer scales around the layer's centre by default, without changing its
                // measured size. A clockScale of 1.5 draws the clock 1.5 times larger, so it can
                // extend past the inner box's bounds.
                scaleX = globalSettings.clockScale
                scaleY = globalSettings.clockScale
            },
            contentAlignment = Alignment.Center
        ) {
            // Matching is exact and case-sensitive. Any string not listed, such as "Style3" or
            // "style17", falls through to BasicTimeDate.
            when (style) {
                "digital" -> AnimatedDigitalClock(globalSettings.isClockThemed)
                "style1" -> ModernStyle(globalSettings.isClockThemed)
                "style2" -> CompactModernClock(globalSettings.isClockThemed)
                "style3" -> CompactPillClock(globalSettings.isClockThemed)
                "style4" -> VerticalStackClock(globalSettings.isClockThemed)
                "style5" -> BauhausAnalogClock(globalSettings.isClockThemed)
                "style6" -> ZenDateClock(globalSettings.isClockThemed)
                "style7" -> NordicAnalogClock(globalSettings.isClockThemed)
                "style8" -> TypographicClock(globalSettings.isClockThemed)
                "style9" -> GlassArcClock(globalSettings.isClockThemed)
                "style10" -> NeoOutlineClock(globalSettings.isClockThemed)
                "style11" -> HorizontalPillClock(globalSettings.isClockThemed)
                "style12" -> DotMatrixClock(globalSettings.isClockThemed)
                "style13" -> RetroSplitClock(globalSettings.isClockThemed)
                // Hybrid styles
                "style14" -> HybridAnalogBadgeClock(globalSettings.isClockThemed)
                "style15" -> HybridBarPillClock(globalSettings.isClockThemed)
                "style16" -> HourMinuteDividerClock(globalSettings.isClockThemed)
                else -> BasicTimeDate(globalSettings.isClockThemed)
            }
        }
    }
}
