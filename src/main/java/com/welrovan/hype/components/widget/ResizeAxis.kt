/*
 * Selects which edges of DragResizeHandle get a drag handle.
 */
package com.welrovan.hype.components.widget

enum class ResizeAxis { Horizontal, Vertical, Both }
