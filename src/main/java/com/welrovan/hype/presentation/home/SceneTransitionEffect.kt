/*
 * Slides the scene up by a quarter of the screen height while a transition runs, then re-enters
 * from a quarter below. The shared flag, set on exit, gates the re-entry, so a plain
 * non-transitioning call does nothing.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Drives the scene switch transition animation.
 */
suspend fun sceneTransitionEffect(
  isSceneTransitioning: Boolean,
  sceneTranslationY: Animatable<Float, *>,
  screenHeightPx: Float,
  wasSceneTransitioning: MutableState<Boolean>,
) {
  if (isSceneTransitioning) {
    wasSceneTransitioning.value = true
    sceneTranslationY.animateTo(
      targetValue = -screenHeightPx * 0.25f,
      animationSpec = tween(200)
    )
  } else if (wasSceneTransitioning.value) {
    wasSceneTransitioning.value = false
    // With a 2000px height, the exit ends at -500 and the re-entry starts at +500.
    sceneTranslationY.snapTo(screenHeightPx * 0.25f)
    sceneTranslationY.animateTo(
      targetValue = 0f,
      animationSpec = tween(260)
    )
  }
}
