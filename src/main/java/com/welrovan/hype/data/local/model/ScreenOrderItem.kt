/*
 * Holds a screen type, its enabled flag and its position in the ordering.
 */
package com.welrovan.hype.data.local.model

data class ScreenOrderItem(
    val screenType: ScreenType,
    val isEnabled: Boolean,
    val order: Int,
) {
    /**
     * Read from the enum on each access and never stored separately.
     */
    val isProOnly: Boolean get() = screenType.isProOnly
}
