/*
 * Compile-time constants capping free users at five widgets and setting a default initial size of
 * 200.
 */
package com.welrovan.hype.presentation.home.pages

object WidgetListLimits {
    const val FREE_USER_MAX_WIDGETS = 5

    const val DEFAULT_INITIAL_WIDTH = 200

    const val DEFAULT_INITIAL_HEIGHT = 200
}
