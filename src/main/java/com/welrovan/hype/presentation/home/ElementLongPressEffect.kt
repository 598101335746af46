package com.welrovan.hype.presentation.home

import androidx.compose.runtime.MutableState

import com.welrovan.hype.data.room.model.HomeElementEntity

import kotlinx.coroutines.delay

/**
 * Long-press detection for home elements.
 *
 * After 250ms, sets the long-press flag for the element's type together
 * with the toolbar element. Spaces open the scene picker instead, and
 * app groups only get the toolbar when no app group popup is targeted.
 */
suspend fun elementLongPressEffect(
  element: HomeElementEntity,
  appGroupPopupTarget: MutableState<HomeElementEntity?>,
  toolbarElement: MutableState<HomeElementEntity?>,
  elementLongPressActive: MutableState<Boolean>,
  phiShortcutLongPressActive: MutableState<Boolean>,
  folderLongPressActive: MutableState<Boolean>,
  folderToolbarElement: MutableState<HomeElementEntity?>,
  showScenePicker: MutableState<Boolean>,
) {
  // Nothing is set if this coroutine is cancelled during the 250ms wait.
  delay(250L)
  // Element types not listed here do nothing.
  when (element.elementType) {
    "folder" -> {
      // Folders use their own flag and toolbar state and leave toolbarElement untouched.
      folderLongPressActive.value = true
      folderToolbarElement.value = element
    }
    "stacked_widget" -> {
      elementLongPressActive.value = true
      toolbarElement.value = element
    }
    "spaces" -> {
      showScenePicker.value = true
    }
    "widget", "search_bar", "legacy_shortcut", "clock" -> {
      elementLongPressActive.value = true
      toolbarElement.value = element
    }
    "phi_shortcut" -> {
      phiShortcutLongPressActive.value = true
      toolbarElement.value = element
    }
    "app_group" -> {
      // App groups never set a long-press flag. With a popup targeted, they set no toolbar either.
      if (appGroupPopupTarget.value == null) {
        toolbarElement.value = element
      }
    }
  }
}
