/*
 * Stacks a dragged widget onto a target element through the repository, then refreshes the widget
 * count.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.HomeElementEntity

internal suspend fun HomeElementViewModel.stackWidgetOntoTarget(
    targetElement: HomeElementEntity,
    draggedElement: HomeElementEntity
) {
    try {
        // A widget target starts a new stack holding both widgets, and a stacked_widget target
        // gains the dragged one. Any other type changes nothing but still reaches the count
        // refresh.
        when (targetElement.elementType) {
            "widget" -> {
                stackedWidgetRepository.createStackFromWidgets(draggedElement, targetElement)
            }
            "stacked_widget" -> {
                stackedWidgetRepository.addWidgetToStack(draggedElement, targetElement)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // A failed stack write returns here, so the widget count is not refreshed.
        return
    }

    // Failures while refreshing the count are only printed and not rethrown.
    try {
        updateWidgetCount()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
