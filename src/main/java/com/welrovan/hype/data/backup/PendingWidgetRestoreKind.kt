/*
 * Lists the three kinds a PendingWidgetRestore can carry in its kind field.
 */
package com.welrovan.hype.data.backup

enum class PendingWidgetRestoreKind {
    HOME_WIDGET,
    WIDGET_SCREEN,
    STACKED_WIDGET_ITEM,
}
