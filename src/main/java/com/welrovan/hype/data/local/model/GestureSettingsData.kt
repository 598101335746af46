package com.welrovan.hype.data.local.model

/**
 * Gesture type -> binding mapping. [binding] never returns null; a missing
 * entry falls back to [DEFAULTS] for that type.
 */
data class GestureSettingsData(
  val bindings: Map<GestureType, GestureBinding> = DEFAULTS,
) {
  fun binding(type: GestureType): GestureBinding = bindings[type] ?: DEFAULTS.getValue(type)

  companion object {
    val DEFAULTS: Map<GestureType, GestureBinding> =
      GestureType.entries.associateWith { type ->
        GestureBinding(
          when (type) {
            GestureType.LONG_PRESS -> GestureAction.EditMode
            GestureType.SWIPE_UP -> GestureAction.OpenAppDrawer
            GestureType.SWIPE_DOWN -> GestureAction.OpenGlobalSearch
            GestureType.DOUBLE_TAP -> GestureAction.LockScreen
            else -> GestureAction.DoNothing
          },
        )
      }
  }
}
