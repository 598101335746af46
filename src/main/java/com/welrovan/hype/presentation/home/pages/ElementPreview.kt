/*
 * Holds one home element for preview, with optional app key pairs and an icon path.
 */
package com.welrovan.hype.presentation.home.pages

import com.welrovan.hype.data.room.model.HomeElementEntity

data class ElementPreview(
    val element: HomeElementEntity,
    val appKeys: List<Pair<String, Long>> = emptyList(),
    val iconPath: String? = null
)
