package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.ui.graphics.Color
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity

/**
 * Dane rozwiniętego folderu
 */
data class FolderExpandData(
    val folder: FolderEntity,
    val apps: List<AppEntity>,
    val bgColor: Color,
    val textColor: Color,
    val originX: Float = 0f,
    val originY: Float = 0f,
    val originWidth: Float = 0f,
    val originHeight: Float = 0f
)
