/*
 * Groups a list of theme roles under one shared label.
 */
package com.welrovan.hype.ui.theme

data class ThemeRoleGroup(val label: String, val roles: List<ThemeRole>)
