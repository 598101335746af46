/*
 * Holds one changelog item: its title and description string ids plus its tag.
 */
package com.welrovan.hype.presentation.home.utility

data class ChangelogEntry(
    val title: Int,
    val description: Int,
    val tag: ChangelogTag
)
