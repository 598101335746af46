/*
 * Holds an app record together with an integer rectangle for where its popup originates.
 */
package com.welrovan.hype.presentation.home

import androidx.compose.runtime.Stable
import com.welrovan.hype.data.room.model.AppEntity
import androidx.compose.ui.unit.IntRect

@Stable
internal data class AppPopupTarget(
    val app: AppEntity,
    val origin: IntRect,
)
