/*
 * One countdown event, where color is an ARGB Int that is passed to Compose Color.
 */
package com.welrovan.hype.presentation.phiWidgets.event

data class EventModel(
    val id: String,
    val title: String,
    val timestamp: Long,
    val color: Int
)
