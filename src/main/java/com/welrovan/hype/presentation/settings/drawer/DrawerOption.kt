/*
 * A drawer style choice: its stored key, shown title, experimental flag and description.
 */
package com.welrovan.hype.presentation.settings.drawer

internal data class DrawerOption(
    val key: String,
    val title: String,
    val isExperimental: Boolean = false,
    val description: String
)
