/*
 * Defines the fixed list of changelog entries, each pairing a title string resource, a description
 * string resource and a ChangelogTag. The list stores resource ids rather than text, so whatever
 * displays it must resolve them to strings. Adding a change means adding both strings to the
 * resources and one entry here.
 */
package com.welrovan.hype.presentation.home.utility

import com.welrovan.hype.R

/**
 * Sixteen entries, grouped by tag as 9 NEW, then 5 IMPROVEMENT, then 2 FIX. The grouping comes
 * only from list order, since nothing here sorts by tag, so a new entry belongs inside its group's
 * block to keep the groups together.
 */
val CURRENT_CHANGELOG = listOf(
    // NEW
    ChangelogEntry(R.string.changelog_drawer2_title,               R.string.changelog_drawer2_desc,               ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_drawer_dnd_title,            R.string.changelog_drawer_dnd_desc,            ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_scrollbar_title,             R.string.changelog_scrollbar_desc,             ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_space_properties_title,      R.string.changelog_space_properties_desc,      ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_space_schedule_title,        R.string.changelog_space_schedule_desc,        ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_spaces_element_title,        R.string.changelog_spaces_element_desc,        ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_theme_presets_title,         R.string.changelog_theme_presets_desc,         ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_grid_custom_title,           R.string.changelog_grid_custom_desc,           ChangelogTag.NEW),
    ChangelogEntry(R.string.changelog_wheel_blur_title,            R.string.changelog_wheel_blur_desc,            ChangelogTag.NEW),

    // IMPROVED
    ChangelogEntry(R.string.changelog_global_search_title,         R.string.changelog_global_search_desc,         ChangelogTag.IMPROVEMENT),
    ChangelogEntry(R.string.changelog_performance_title,           R.string.changelog_performance_desc,           ChangelogTag.IMPROVEMENT),
    ChangelogEntry(R.string.changelog_popup_ui_title,              R.string.changelog_popup_ui_desc,              ChangelogTag.IMPROVEMENT),
    ChangelogEntry(R.string.changelog_animations_title,            R.string.changelog_animations_desc,            ChangelogTag.IMPROVEMENT),
    ChangelogEntry(R.string.changelog_phi_consistency_title,       R.string.changelog_phi_consistency_desc,       ChangelogTag.IMPROVEMENT),

    // FIXED
    ChangelogEntry(R.string.changelog_backup_fixes_title,          R.string.changelog_backup_fixes_desc,          ChangelogTag.FIX),
    ChangelogEntry(R.string.changelog_orphan_elements_title,       R.string.changelog_orphan_elements_desc,       ChangelogTag.FIX)
)
