/*
 * Holds a role key string together with its label.
 */
package com.welrovan.hype.ui.theme

data class ThemeRole(val key: String, val label: String)
