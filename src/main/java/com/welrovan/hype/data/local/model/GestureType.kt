package com.welrovan.hype.data.local.model

/**
 * The gestures the launcher recognizes. Each carries a stable string [key]
 * used to look it up and a static [isPro] flag.
 */
enum class GestureType(
  val key: String,
  val isPro: Boolean,
) {
  LONG_PRESS("long_press", isPro = false),
  SINGLE_TAP("single_tap", isPro = false),
  SWIPE_UP("swipe_up", isPro = false),
  SWIPE_DOWN("swipe_down", isPro = false),
  SWIPE_LEFT("swipe_left", isPro = false),
  SWIPE_RIGHT("swipe_right", isPro = false),
  DOUBLE_TAP("double_tap", isPro = false),

  // Pro gestures.
  TAP_SWIPE_UP("tap_swipe_up", isPro = true),
  TAP_SWIPE_DOWN("tap_swipe_down", isPro = true),
  TWO_FINGER_SWIPE_UP("two_finger_swipe_up", isPro = true),
  TWO_FINGER_SWIPE_DOWN("two_finger_swipe_down", isPro = true),
  PINCH_IN("pinch_in", isPro = true),
  PINCH_OUT("pinch_out", isPro = true);

  companion object {
    fun fromKey(key: String): GestureType? = entries.find { it.key == key }
  }
}
