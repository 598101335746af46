/*
 * Three changelog categories, each carrying the string resource id of its display label.
 */
package com.welrovan.hype.presentation.home.utility

import com.welrovan.hype.R

enum class ChangelogTag(val label: Int) { NEW(R.string.changelog_tag_new), IMPROVEMENT(R.string.changelog_tag_improved), FIX(R.string.changelog_tag_fixed) }
