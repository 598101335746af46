/*
 * Holds one app shortcut's id, display labels and owning package.
 */
package com.welrovan.hype.utility

data class SystemShortcutInfo(val id: String, val shortLabel: String, val longLabel: String, val packageName: String)
