/*
 * Models a suggestion choice: a named drawable from an icon pack, or the system default.
 */
package com.welrovan.hype.icon

import android.graphics.drawable.Drawable

sealed class SuggestionItem {
    data class IconPackSuggestion(
        val packInfo: IconPackInfo,
        val drawableName: String,
        val drawable: Drawable?
    ) : SuggestionItem()
    data object SystemDefault : SuggestionItem()
}
