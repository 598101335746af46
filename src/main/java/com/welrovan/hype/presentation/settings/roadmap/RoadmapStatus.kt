/*
 * Lists the three stages a roadmap item can be in.
 */
package com.welrovan.hype.presentation.settings.roadmap

enum class RoadmapStatus {
    IN_PROGRESS,
    PLANNED,
    COMPLETED
}
