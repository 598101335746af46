package com.welrovan.hype.data.local.model

/**
 * Set of gesture actions, stored as a tagged string via [encode]/[decode].
 * `decode` falls back to [DoNothing] for null, blank, unknown tag, or a
 * missing payload.
 */
sealed class GestureAction {
  data object DoNothing : GestureAction()

  data object OpenAppDrawer : GestureAction()

  data object OpenGlobalSearch : GestureAction()

  data object OpenRecentApps : GestureAction()

  data object ShowNotificationPanel : GestureAction()

  data object ShowQuickSettings : GestureAction()

  data object ShowPowerMenu : GestureAction()

  data object LockScreen : GestureAction()

  data object EnableFocusMode : GestureAction()

  data object OpenLegacyWheel : GestureAction()

  /** Enter home edit mode. */
  data object EditMode : GestureAction()

  /** Launch a user app by package id. */
  data class LaunchApp(val appId: String) : GestureAction()

  /**
   * Launch an app shortcut identified by its (package, userSerial, shortcutId)
   * triple.
   */
  data class LaunchShortcut(
    val packageName: String,
    val userSerial: Long,
    val shortcutId: String,
  ) : GestureAction()

  /** Launch a legacy shortcut identified by its intent URI. */
  data class LaunchLegacyShortcut(
    val intentUri: String,
  ) : GestureAction()

  fun encode(): String =
    when (this) {
      DoNothing -> "do_nothing"
      OpenAppDrawer -> "open_drawer"
      OpenGlobalSearch -> "open_global_search"
      OpenRecentApps -> "recents"
      ShowNotificationPanel -> "notifications"
      ShowQuickSettings -> "quick_settings"
      ShowPowerMenu -> "power_menu"
      LockScreen -> "lock_screen"
      EnableFocusMode -> "focus_mode"
      OpenLegacyWheel -> "legacy_wheel"
      EditMode -> "edit_mode"
      is LaunchApp -> "launch_app|$appId"
      is LaunchShortcut -> "launch_shortcut|$packageName:$userSerial:$shortcutId"
      is LaunchLegacyShortcut -> "legacy_shortcut|$intentUri"
    }

  companion object {
    const val ID_DO_NOTHING = "do_nothing"
    const val ID_EDIT_MODE = "edit_mode"
    const val ID_FOCUS_MODE = "focus_mode"
    const val ID_LAUNCH_APP = "launch_app"
    const val ID_LAUNCH_SHORTCUT = "launch_shortcut"
    const val ID_LEGACY_SHORTCUT = "legacy_shortcut"
    const val ID_LEGACY_WHEEL = "legacy_wheel"
    const val ID_LOCK_SCREEN = "lock_screen"
    const val ID_NOTIFICATIONS = "notifications"
    const val ID_OPEN_DRAWER = "open_drawer"
    const val ID_OPEN_GLOBAL_SEARCH = "open_global_search"
    const val ID_POWER_MENU = "power_menu"
    const val ID_QUICK_SETTINGS = "quick_settings"
    const val ID_RECENTS = "recents"

    fun decode(raw: String?): GestureAction {
      if (raw.isNullOrBlank()) return DoNothing
      val parts = raw.split("|", limit = 2)
      val tag = parts[0]
      val payload = parts.getOrNull(1)
      return when (tag) {
        "do_nothing" -> DoNothing
        "open_drawer" -> OpenAppDrawer
        "open_global_search" -> OpenGlobalSearch
        "recents" -> OpenRecentApps
        "notifications" -> ShowNotificationPanel
        "quick_settings" -> ShowQuickSettings
        "power_menu" -> ShowPowerMenu
        "lock_screen" -> LockScreen
        "focus_mode" -> EnableFocusMode
        "legacy_wheel" -> OpenLegacyWheel
        "edit_mode" -> EditMode
        "launch_app" -> payload?.takeIf { it.isNotBlank() }?.let { LaunchApp(it) } ?: DoNothing
        "launch_shortcut" -> decodeShortcut(payload)
        "legacy_shortcut" ->
          payload?.takeIf { it.isNotBlank() }
            ?.let { LaunchLegacyShortcut(it) } ?: DoNothing
        else -> DoNothing
      }
    }

    /**
     * A missing/blank payload, a payload that does not split into three
     * parts, or a malformed userSerial all degrade to [DoNothing].
     * `split(":", limit = 3)` keeps any remainder (including further colons)
     * in the final shortcutId part.
     */
    private fun decodeShortcut(payload: String?): GestureAction {
      if (payload.isNullOrBlank()) return DoNothing
      val parts = payload.split(":", limit = 3)
      if (parts.size < 3) return DoNothing
      val packageName = parts[0]
      val userSerial = parts[1].toLongOrNull() ?: return DoNothing
      val shortcutId = parts[2]
      return LaunchShortcut(packageName, userSerial, shortcutId)
    }
  }
}
