package com.welrovan.hype.presentation.home.gestures

/**
 * The home-screen gesture surface: the external hooks the canvas and gesture layer
 * need, bundled into one object.
 *
 * Defaults are no-ops.
 */
class HomeGestureCallbacks {
    // Navigation (home-surface verbs)
    var openGlobalSearch: () -> Unit = {}
    var enterEditMode: () -> Unit = {}
    var openLegacyWheel: () -> Unit = {}

    // System
    var showAccessibilityDialog: () -> Unit = {}
    var setFocusMode: () -> Unit = {}

    // Data
    var interceptTap: () -> Boolean = { false }
    /**
     * Query hooks default to false, so an unassigned hook answers false instead of failing when
     * the gesture layer asks.
     */
    var blockGestures: () -> Boolean = { false }
    var isNewWheelActive: () -> Boolean = { false }
    var isHomeOnlyPager: () -> Boolean = { false }
}
