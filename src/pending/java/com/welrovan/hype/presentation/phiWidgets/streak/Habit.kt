package com.welrovan.hype.presentation.phiWidgets.streak

import java.time.LocalDate
import unnamed.Color
import unnamed.TextStyleSpec

data class Habit(
    val id: String,
    val title: String,
    val color: Color,
    val history: List<LocalDate> = emptyList(),
    val icon: TextStyleSpec? = null, // Optional icon for the habit
)
