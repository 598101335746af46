/*
 * Binds one app to a click callback, so calling this no-argument action calls onAppClick with that
 * app.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.data.room.model.AppEntity

internal class AppClickAction(
    private val onAppClick: (AppEntity) -> Unit,
    private val app: AppEntity,
) : Function0<Unit> {
    override fun invoke() {
        onAppClick(app)
    }
}
