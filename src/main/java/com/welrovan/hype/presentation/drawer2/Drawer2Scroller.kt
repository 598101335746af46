package com.welrovan.hype.presentation.drawer2

/**
 * Scrolls the drawer to an app, mapping the app index to the item index before scrolling.
 */
class Drawer2Scroller(
    private val toItemIndex: (Int) -> Int,
    private val scroll: suspend (Int, Boolean) -> Unit,
) {
    /**
     * toItemIndex converts appIndex first, because scroll takes an item index, not an app index.
     */
    suspend fun scrollToApp(appIndex: Int, animate: Boolean) {
        scroll(toItemIndex(appIndex), animate)
    }
}
