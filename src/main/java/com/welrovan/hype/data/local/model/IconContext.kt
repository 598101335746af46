package com.welrovan.hype.data.local.model

/**
 * The context an icon belongs to, identified by an integer [id]:
 * PINNED = 0, DOCK = 1, DRAWER = 2. Unknown ids map to DRAWER.
 */
enum class IconContext(val id: Int) {
  PINNED(0),
  DOCK(1),
  DRAWER(2),
  ;

  companion object {
    fun fromId(id: Int): IconContext = entries.firstOrNull { it.id == id } ?: DRAWER
  }
}
