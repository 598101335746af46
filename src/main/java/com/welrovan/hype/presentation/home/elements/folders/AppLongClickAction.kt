/*
 * Long-click action that passes its app, plus the bounds held in boundsDelegate, to
 * onAppLongClick.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import com.welrovan.hype.data.room.model.AppEntity

/** onAppLongClick receives the item's last known window bounds. */
internal class AppLongClickAction(
    private val onAppLongClick: (AppEntity, IntRect) -> Unit,
    private val app: AppEntity,
    private val boundsDelegate: MutableState<IntRect>,
) : Function0<Unit> {
    override fun invoke() {
        // The state is read at click time, so it reports the value last written to boundsDelegate,
        // or its initial value if nothing has written to it yet.
        onAppLongClick(app, boundsDelegate.value)
    }
}
