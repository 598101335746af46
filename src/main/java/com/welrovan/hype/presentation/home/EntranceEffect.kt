package com.welrovan.hype.presentation.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import kotlinx.coroutines.delay
import androidx.compose.runtime.withFrameNanos

/** Set once the home entrance has played, so it plays once per process. */
internal var homeEntrancePlayed = false

/**
 * Plays the entrance animation once the content is visible.
 *
 * After waiting for the next frame, the element waits a stagger delay
 * of 25ms per element index, capped at 250ms, before animating in.
 */
suspend fun entranceEffect(
  playEntrance: Boolean,
  isContentVisible: Boolean,
  entrance: Animatable<Float, AnimationVector1D>,
  elementIndex: Int,
) {
  // Returns early once the entrance is already complete, so recomposition does not replay it.
  if (!playEntrance || !isContentVisible || !(entrance.value < 1f)) {
    return
  }
  // Waits one frame before starting the stagger and animation.
  withFrameNanos {}
  // For example, index 4 waits 100ms, and index 10 or higher waits the 250ms cap.
  val staggerMs = (elementIndex.toLong() * 25L).coerceAtMost(250L)
  if (staggerMs > 0) delay(staggerMs)
  entrance.animateTo(
    targetValue = 1f,
    animationSpec = tween(durationMillis = 200),
  )
  // Set only after the animation completes. A cancelled run leaves it unchanged.
  homeEntrancePlayed = true
}
