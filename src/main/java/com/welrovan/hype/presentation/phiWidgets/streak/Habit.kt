/*
 * One habit: an id for matching entries, a title, a color, the dates it was done, and an optional
 * icon.
 */
package com.welrovan.hype.presentation.phiWidgets.streak

import java.time.LocalDate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Habit(
    val id: String,
    val title: String,
    val colorValue: Color,
    val history: List<LocalDate> = emptyList(),
    val icon: ImageVector? = null, // Optional icon for the habit
)
