package com.welrovan.hype.presentation.phiWidgets.streak

import java.time.LocalDate
import unnamed.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class Habit(
    val id: String,
    val title: String,
    val color: Color,
    val history: List<LocalDate> = emptyList(),
    val icon: ImageVector? = null, // Optional icon for the habit
)
