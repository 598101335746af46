package com.welrovan.hype.data.local.model

data class GestureBinding(
  val action: GestureAction,
  /** Optional display label; empty by default. */
  val label: String = "",
)
