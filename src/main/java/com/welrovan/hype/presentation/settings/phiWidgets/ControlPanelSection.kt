/*
 * Enumerates the control panel sections, each with a stable string id, a title resource, an icon
 * resource and a pro flag that no entry here sets to true. The companion maps ids back to entries
 * and builds the default order.
 */
package com.welrovan.hype.presentation.settings.phiWidgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.welrovan.hype.R

enum class ControlPanelSection(
    val id: String,
    @StringRes val titleRes: Int,
    @DrawableRes val icon: Int,
    val isPro: Boolean = false
) {
    QUICK_NOTES("quick_notes", R.string.control_panel_edit_dialog_notes, R.drawable.edit),
    SCREEN_TIME("screen_time", R.string.control_panel_edit_dialog_screen_time, R.drawable.screen_time, isPro = false),
    TODO("todo", R.string.control_panel_edit_dialog_todo, R.drawable.todo),
    STREAK("streak", R.string.streak_title, R.drawable.fire),
    EVENT("event", R.string.dialog_title_event_countdown, R.drawable.calendar),
    MUSIC("music", R.string.control_panel_edit_dialog_music, R.drawable.music),
    FINANCE("finance", R.string.finance_title, R.drawable.wallet),
    DEVICE_STATS("device_stats", R.string.device_stats_title, R.drawable.usage);

    companion object {
        /**
         * Returns null for an id that no entry has, so callers must handle unknown ids.
         */
        fun fromId(id: String): ControlPanelSection? {
            return entries.find { it.id == id }
        }

        fun getDefaultOrderString(): String {
            return entries.joinToString(",") { it.id }
        }
    }
}
