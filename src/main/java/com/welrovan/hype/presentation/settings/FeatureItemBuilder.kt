/*
 * Collects FeatureItem entries in call order: each feature call appends one item, and items
 * exposes the accumulated list read-only.
 */
package com.welrovan.hype.presentation.settings

import com.welrovan.hype.data.local.model.FeatureItem

class FeatureItemBuilder {
    private val _items = mutableListOf<FeatureItem>()
    /**
     * The getter returns the backing list itself, so a reference that callers hold also sees later
     * additions.
     */
    internal val items: List<FeatureItem> get() = _items

    fun feature(
        id: String,
        title: String,
        description: String,
        icon: Int,
        isPro: Boolean = false,
        isSwitch: Boolean = false,
        isChecked: Boolean = false,
        onChecked: ((Boolean) -> Unit)? = null,
        isDrop: Boolean = false,
        drop: String = "", // Default value per drop
        experimental: Boolean = false
    ) {
        _items.add(FeatureItem(id, title, description, icon, isPro, isSwitch, isChecked, onChecked, isDrop, drop, experimental))
    }
}
