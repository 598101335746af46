package com.welrovan.hype.presentation.home.pages

import com.welrovan.hype.data.room.model.HomeElementEntity

import unnamed.FloatPair

/**
 * Equality covers all three fields. appKeys defaults to empty and iconPath to null.
 */
data class ElementPreview(
    val element: HomeElementEntity,
    val appKeys: List<FloatPair> = emptyList(),
    val iconPath: String? = null
)
