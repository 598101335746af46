/*
 * Bundles a dialog's target platform, edit flag and starting handle text.
 */
package com.welrovan.hype.presentation.settings.dev

data class DialogConfig(
    val type: PlatformType,
    val isEdit: Boolean,
    val initialHandle: String = ""
)
