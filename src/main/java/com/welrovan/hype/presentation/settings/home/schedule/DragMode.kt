/*
 * Enumerates the three modes a drag gesture can take, and carries no data or behaviour.
 */
package com.welrovan.hype.presentation.settings.home.schedule

enum class DragMode { START, END, MOVE }
