package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

import com.welrovan.hype.data.room.model.HomeElementEntity

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Multi-app placement animation driver.
 *
 * When [animateAsMultiAppPlacement] is true the element springs into view
 * (alpha fade + spatial scale-in). After the scale animation completes the pending
 * multi-app placement flag is cleared via [HomeElementViewModel.consumeMultiAppPlacementAnimation].
 * Otherwise alpha and scale are snapped to 1.
 */
suspend fun multiAppPlacementEffect(
  animateAsMultiAppPlacement: Boolean,
  placementScale: Animatable<Float, AnimationVector1D>,
  viewModel: HomeElementViewModel,
  element: HomeElementEntity,
  placementAlpha: Animatable<Float, AnimationVector1D>,
) {
  if (animateAsMultiAppPlacement) {
    coroutineScope {
      // Alpha runs in a child coroutine so it overlaps the scale spring. coroutineScope waits for
      // both to finish.
      launch {
        placementAlpha.animateTo(
          targetValue = 1f,
          animationSpec = tween(durationMillis = 180),
        )
      }
      placementScale.animateTo(
        targetValue = 1f,
        animationSpec = spring(
          dampingRatio = 0.78f,
          stiffness = 420f,
        ),
      )
      // Reached only after the spring settles. If cancelled earlier, the flag stays set.
      viewModel.consumeMultiAppPlacementAnimation(element.id)
    }
  } else {
    // Without the animation, the element appears at full alpha and scale immediately.
    placementAlpha.snapTo(1f)
    placementScale.snapTo(1f)
  }
}
