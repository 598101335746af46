/*
 * Private data class pairing an integer icon, a label and a click action.
 */
package com.welrovan.hype.components.drawer

private data class CompactDrawerItemData(val icon: Int, val label: String, val onClick: () -> Unit)
